package com.calnobex.websiteauditor.data.util;

/**
 * The kinds of filter the site graph can be shown through.
 */
public enum GraphFilterType {
    FILTERED_PAGES
}
