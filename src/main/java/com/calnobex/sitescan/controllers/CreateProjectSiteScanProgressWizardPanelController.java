/*
 * Progress step of the project-creation site scan wizard; it inherits the scan progress panel and
 * only changes the header text and which completion panel follows.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class CreateProjectSiteScanProgressWizardPanelController extends SiteScanProgressWizardPanelController {

    private static final String headerKey = "";

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(headerKey));
    }

    /**
     * Picks the completion controller class that the inherited progress panel hands over to, which
     * keeps the flow inside the project-creation variants.
     */
    @Override
    protected Class<? extends SiteScanCompleteWizardPanelController> getCompleteControllerClass() {
        return CreateProjectSiteScanCompleteWizardPanelController.class;
    }
}
