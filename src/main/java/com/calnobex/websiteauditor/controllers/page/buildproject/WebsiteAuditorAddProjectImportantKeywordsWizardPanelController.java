/*
 * Wizard step that hosts WebsiteAuditorAddProjectImportantKeywordsPanelController, shows a header
 * built from headerKey and always leads to the search-engine selection step.
 */
package com.calnobex.websiteauditor.controllers.page.buildproject;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class WebsiteAuditorAddProjectImportantKeywordsWizardPanelController extends ContainerWizardPanelController<WebsiteAuditorAddProjectImportantKeywordsPanelController> {
	
	private static final String headerKey = "".intern();
	
	public WebsiteAuditorAddProjectImportantKeywordsWizardPanelController() {
        super(WebsiteAuditorAddProjectImportantKeywordsPanelController.class);
    }

    /**
     * The next step is fixed. Nothing entered on this page changes where the wizard goes.
     */
    public Class<? extends WizardPanelController> getNextController() {
        return WebsiteAuditorSelectSEWizardPanelController.class;
    }

    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(headerKey));
    }
}
