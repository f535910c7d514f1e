package com.calnobex.websiteauditor.data.analyzed;

/**
 * How the content editor shows a page's draft: as a document or in a browser view.
 */
public enum EditMode {
    UNDEFINED,
    DOCUMENT,
    BROWSER;

    public static int flowCounter;
}
