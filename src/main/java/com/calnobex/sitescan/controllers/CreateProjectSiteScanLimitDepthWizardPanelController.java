/*
 * Depth-limit step of the project-creation site scan wizard. It keeps the inherited panel
 * behaviour, supplies its own header key set, and sends the wizard on to the project-creation
 * spider options step.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class CreateProjectSiteScanLimitDepthWizardPanelController extends SiteScanLimitDepthWizardPanelController {
    private static final String headerKey = "";

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(headerKey));
    }

    /**
     * Overrides the inherited next step so this flow continues to
     * CreateProjectSiteScanSpiderOptionsWizardPanelController.
     */
    @Override
    protected Class<? extends ContainerWizardPanelController> getNextPanelControllerClass() {
        return CreateProjectSiteScanSpiderOptionsWizardPanelController.class;
    }
}
