/*
 * Completion step of the project-creation site scan wizard; it keeps the inherited completion
 * panel and only supplies its own header text, built as a bundle key set from headerKey.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class CreateProjectSiteScanCompleteWizardPanelController extends SiteScanCompleteWizardPanelController {

    private static final String headerKey = "";

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(headerKey));
    }
}
