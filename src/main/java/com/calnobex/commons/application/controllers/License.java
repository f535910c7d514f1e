package com.calnobex.commons.application.controllers;

/** The editions a licence key can give; a missing key gives {@link #FREE}. */
public enum License {
    FREE,
    STARTUP,
    PROFESSIONAL,
    ENTERPRISE,
    ENTERPRISE_TRIAL,
    DEVELOPER,
    INVALID,
    BLOCKED
}
