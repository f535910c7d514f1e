package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.controller.HreflangListPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * Edits the sitemap hreflang tags of the page chosen in the sitemap wizard; the wizard's page list
 * is the {@link com.calnobex.sitescan.modules.pagestab.hreflangeditor.HreflangListManager} it changes.
 */
public class SetHreflangTagsDialogController extends OkCancelDialogController {

    public SetHreflangTagsDialogController() {
        super(null, new WebsiteAuditorStringKey(""), "");
    }

    @Override
    protected void initController() {
        setContentPane(HreflangListPanelController.class);
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        dialog.setGoldenWidth(SCALED_1000, 0);
    }
}
