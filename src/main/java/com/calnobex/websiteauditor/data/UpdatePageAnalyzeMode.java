package com.calnobex.websiteauditor.data;

/**
 * What an update of a page's audit refreshes: the page alone, or the page and its competitors.
 */
public enum UpdatePageAnalyzeMode {
    PAGE,
    PAGE_AND_COMPETITORS
}
