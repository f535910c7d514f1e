package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.modules.trial.controllers.LicensePanelController;
import com.calnobex.commons.application.modules.trial.views.LicensePanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class WebsiteAuditorLicensePanelController extends LicensePanelController {

    private static final String licensePanelKey = "";

    @Override
    protected LicensePanelView createLicensePanelView() {
        return new LicensePanelView(new WebsiteAuditorStringKey(licensePanelKey)); }

}
