/*
 * Wizard step that hosts a CustomSiteScanSpiderOptionsPanelController inside a container panel. It
 * gives that panel its own header and sends the wizard on to the project-creation progress step.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class CreateProjectSiteScanSpiderOptionsWizardPanelController extends ContainerWizardPanelController<CustomSiteScanSpiderOptionsPanelController> {
    private static final String headerKey = "";

    /**
     * Passes the inner panel's class to the container constructor, which ties this step to the
     * custom spider options panel that edits the current project's settings.
     */
    public CreateProjectSiteScanSpiderOptionsWizardPanelController() {
        super(CustomSiteScanSpiderOptionsPanelController.class);
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(headerKey));
    }

    /**
     * After spider options, the wizard goes straight to scan progress; this method is public,
     * unlike the header method.
     */
    @Override
    public Class<? extends WizardPanelController> getNextController() {
        return CreateProjectSiteScanProgressWizardPanelController.class;
    }
}
