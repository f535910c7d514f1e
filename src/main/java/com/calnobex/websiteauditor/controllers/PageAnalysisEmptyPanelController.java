/*
 * Supplies the placeholder panel shown when no page is open. The panel is a fake-tab view whose
 * analyze button is wired to an EmptyPanelAnalyzeListener. The panel has no data, so both init and
 * refresh do nothing.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.views.WebsiteAuditorPageFakeTabView;

public class PageAnalysisEmptyPanelController extends PanelController {

	protected LocalizedPanel createView() {
		WebsiteAuditorPageFakeTabView panel = new WebsiteAuditorPageFakeTabView();
		
		panel.getAnalyzeButton().addActionListener(new EmptyPanelAnalyzeListener(this));
		
		return panel;
	}

	protected void initController() {
	}
	
	protected void refreshData() throws Exception {
	}
}
