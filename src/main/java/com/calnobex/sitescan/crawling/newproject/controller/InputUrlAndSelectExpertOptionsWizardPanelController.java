/*
 * A wizard step that wraps InputUrlAndSelectExpertOptionsPanelController and chooses the following
 * step from the application's parameters.
 */
package com.calnobex.sitescan.crawling.newproject.controller;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.crawling.rebuild.controller.RebuildExpertOptionsWizardPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * The new-project wizard's first step: the site's address, and whether the expert options (the crawl
 * settings, then the data to collect) follow before the crawl starts.
 */
public class InputUrlAndSelectExpertOptionsWizardPanelController extends ContainerWizardPanelController<InputUrlAndSelectExpertOptionsPanelController> {

    public InputUrlAndSelectExpertOptionsWizardPanelController() {
        super(InputUrlAndSelectExpertOptionsPanelController.class);
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // The expert-mode flag is read each time the wizard asks, not cached. True leads to
        // RebuildExpertOptionsWizardPanelController, and false returns null, so there is no next
        // panel class.
        return ((SiteScanApplicationController) getApplicationController()).getParameters().isUseExpertMode()
                ? RebuildExpertOptionsWizardPanelController.class : null;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey("Enter the address of the website to audit"));
    }
}
