package com.calnobex.websiteauditor.data;

/**
 * How a custom search looks for its text in a page's source: the pages that contain it, those that
 * don't, or the elements a CSS selector picks.
 */
public enum CustomSearchType {
    CONTAINS,
    DOES_NOT_CONTAINS,
    CSS_SELECTOR
}
