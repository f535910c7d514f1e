package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

/** The sitemap's save-to-disk settings step, followed by this wizard's own file name step. */
public class SitemapSaveSettingsWizardPanelController extends com.calnobex.sitescan.controllers.sitemap.SitemapSaveSettingsWizardPanelController {

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        return SitemapChooseFileNameWizardPanelController.class;
    }
}
