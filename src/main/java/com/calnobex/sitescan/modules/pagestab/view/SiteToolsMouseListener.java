/*
 * Opens the site-tools popup menu when the toolbar's site-tools button is clicked, but only while
 * that button is enabled.
 */
package com.calnobex.sitescan.modules.pagestab.view;

import com.calnobex.commons.application.localization.LocalizedPopupMenu;
import com.calnobex.commons.gui.errorproof.ErrorProofMouseAdapter;

import java.awt.event.MouseEvent;

class SiteToolsMouseListener extends ErrorProofMouseAdapter {
	final PagesToolBarView toolBarView;
	final LocalizedPopupMenu siteToolsPopup;
	
	SiteToolsMouseListener(PagesToolBarView toolBarView, LocalizedPopupMenu siteToolsPopup) {
		this.toolBarView = toolBarView;
		this.siteToolsPopup = siteToolsPopup;
	}

	@Override
	protected void mouseClickedProofed(MouseEvent e) {
		// Clicks on a disabled button are ignored. The popup is placed at the click point, in the
		// button's coordinates.
		if(toolBarView.siteToolsButton.isEnabled()) {
			siteToolsPopup.show(toolBarView.siteToolsButton, e.getX(), e.getY());
		}
		
	}
}
