package com.calnobex.websiteauditor.data.util;

/**
 * What the size of the site graph's nodes shows.
 */
public enum GraphAnalyzeMethod {
    INTERNAL_PAGE_RANK,
    INLINK_RANK,
    CLICK_DEPTH,
    PAGE_VIEWS;

    /**
     * @return the methods offered in the graph's tool bar
     */
    public static GraphAnalyzeMethod[] tempValues() {
        return values();
    }
}
