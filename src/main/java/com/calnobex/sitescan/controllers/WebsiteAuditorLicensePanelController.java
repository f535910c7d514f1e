/*
 * Adapts the license panel: it builds the view from a localized key and describes a license's
 * per-project resource limit. A limit of Integer.MAX_VALUE counts as unlimited and yields no
 * description.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.modules.trial.controllers.LicensePanelController;
import com.calnobex.commons.application.modules.trial.views.LicensePanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class WebsiteAuditorLicensePanelController extends LicensePanelController {

    private static final String licensePanelKey = "";

    @Override
    protected LicensePanelView createLicensePanelView() {
        return new LicensePanelView(new WebsiteAuditorStringKey(licensePanelKey)); }

    @Override
    protected String getLimitsDescription(AbstractLicenseType licenseType) {
        // The cast assumes every license type handed to this panel is a SiteScanLicenseType; any
        // other type throws ClassCastException.
        int resourceLimit = ((SiteScanLicenseType) licenseType).getResourceLimit();
        // Returning null means no limit line is shown; a limit of 500 fills the {limit}
        // placeholder, giving "Resources per project: 500".
        return resourceLimit == Integer.MAX_VALUE ? null
                : new WebsiteAuditorStringKey("Resources per project: {limit}").withKey("limit", resourceLimit).getString();
    }

}
