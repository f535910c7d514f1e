package com.calnobex.factors.data.googlepagespeed;

/**
 * How real users' experience of a page rates in one Core Web Vitals metric (field data); NA where the
 * service has no field data for the page.
 */
public enum CrUXMetricStatus {
    GOOD,
    NORMAL,
    BAD,
    NA
}
