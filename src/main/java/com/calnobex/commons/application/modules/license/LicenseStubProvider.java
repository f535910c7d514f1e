package com.calnobex.commons.application.modules.license;

import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.localization.stringkey.StringKey;

/** A column that shows, in place of a value the licence hides, why it is hidden. */
public interface LicenseStubProvider {

    default String getLicenseDescription(LicenseTypeProvider licenseTypeProvider) {
        return new StringKey("Available in a higher edition").getString();
    }
}
