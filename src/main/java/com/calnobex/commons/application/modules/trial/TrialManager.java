package com.calnobex.commons.application.modules.trial;

import com.calnobex.commons.application.controllers.License;
import com.calnobex.commons.application.data.providers.LicenseTypeProvider;

/** Tells whether the program runs in a trial of an edition (as the licence in force says). */
public class TrialManager {

    private final LicenseTypeProvider licenseTypeProvider;

    public TrialManager(LicenseTypeProvider licenseTypeProvider) {
        this.licenseTypeProvider = licenseTypeProvider;
    }

    public boolean isTrial() {
        return licenseTypeProvider.getLicenseType().getLicense() == License.ENTERPRISE_TRIAL;
    }
}
