package com.calnobex.factors.data.googlepagespeed;

/**
 * Whether a page passes the Core Web Vitals assessment; NA where field data is missing.
 */
public enum CoreWebVitalsStatus {
    PASSED,
    DOES_NOT_PASS,
    NA
}
