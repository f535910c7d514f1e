package com.calnobex.sitescan.data;

/**
 * How often a page is likely to change, as the sitemap protocol names it (the lower-case name is
 * written to the sitemap).
 */
public enum ChangeFrequency {
    ALWAYS,
    HOURLY,
    DAILY,
    WEEKLY,
    MONTHLY,
    YEARLY,
    NEVER
}
