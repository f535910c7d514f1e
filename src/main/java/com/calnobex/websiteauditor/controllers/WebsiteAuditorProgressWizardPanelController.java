/*
 * Wizard step that runs a background operation in a WebsiteAuditorProgressPanelController content
 * panel, then moves the wizard on to the completion panel. Its header text comes from a bundle key
 * resolved through WebsiteAuditorStringKey.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.concurrent.controllers.OperationWizardPanelController;
import com.calnobex.commons.gui.wizard.controllers.WizardPanelController;
import com.calnobex.commons.gui.wizard.views.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.gui.wizard.views.WizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class WebsiteAuditorProgressWizardPanelController extends
		OperationWizardPanelController<WebsiteAuditorProgressPanelController> {
	public WebsiteAuditorProgressWizardPanelController() {
		super(WebsiteAuditorProgressPanelController.class, true);
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		// The successor is fixed: this step always leads to WebsiteAuditorCompletePanelController,
		// with no branching on the operation's result.
		return WebsiteAuditorCompletePanelController.class;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(HEADER_KEY));
	}

	private static final String HEADER_KEY = "";
}
