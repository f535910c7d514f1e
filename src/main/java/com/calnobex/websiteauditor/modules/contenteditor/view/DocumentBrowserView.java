/*
 * Preview panel that removes the border from any browser panel passed to it and supplies a
 * replaceable Localizator for the Localized interface. The localizator starts as a no-op lambda,
 * so getLocalizator returns a non-null value until setLocalizator is called, and then returns
 * whatever was set.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view;

import com.calnobex.commons.application.views.PreviewPanelView;
import com.calnobex.commons.gui.locale.Localized;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.localization.Localizator;

import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class DocumentBrowserView extends PreviewPanelView implements Localized {

	private Localizator localizator = () -> { };

	public DocumentBrowserView( boolean browserReadOnly) {
		super(browserReadOnly);
	}

	public void setLocalizator( Localizator localizator) {
		this.localizator = localizator;
	}

	@Override
	public void setBrowserPanel(JPanel browserPanel) {
		// The border is cleared before the superclass receives the panel.
		browserPanel.setBorder(BorderUtil.EMPTY_BORDER);
		super.setBrowserPanel(browserPanel);
	}

	@Override
	public @NotNull Localizator getLocalizator() {
		return localizator;
	}
}
