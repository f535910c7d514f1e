package com.calnobex.commons.application.data.providers;

import com.calnobex.commons.application.controllers.AbstractLicenseType;

/** Gives the edition the program runs in. */
public interface LicenseTypeProvider {
    AbstractLicenseType getLicenseType();
}
