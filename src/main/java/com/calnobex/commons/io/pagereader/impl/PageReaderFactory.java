package com.calnobex.commons.io.pagereader.impl;

import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;

/** Makes page readers for a set of connection settings. */
public class PageReaderFactory {
    private final IConnectionSettings connectionSettings;

    private PageReaderFactory(IConnectionSettings connectionSettings) {
        this.connectionSettings = connectionSettings;
    }

    public static PageReaderFactory getInstance(IConnectionSettings connectionSettings) {
        return new PageReaderFactory(connectionSettings);
    }

    public IConnectionSettings getConnectionSettings() {
        return connectionSettings;
    }

    public PageReader createPageReader() {
        return new HttpPageReader(true);
    }

    /** A reader of pages that are no search engine's (sites, ping addresses). */
    public PageReader createPageReaderForNonSearchEngine() {
        if (connectionSettings instanceof ConnectionSettings && ((ConnectionSettings) connectionSettings).getPagesCache() != null) {
            return ((ConnectionSettings) connectionSettings).getPagesCache().wrap(new HttpPageReader(true));
        }
        return new HttpPageReader(true);
    }

    public PageReader createPageReader(boolean searchEngine, boolean allowCookies) {
        return new HttpPageReader(allowCookies);
    }

    /** A reader that keeps what it has read, so a URL read again is not fetched again. */
    public PageReader createCachedPageReader() {
        return new CachedPageReader(new HttpPageReader(true));
    }

    /**
     * The reader of the internal browser. The browser engine is not part of this build, so pages
     * are read as they are served, without running their scripts.
     */
    public PageReader createJavascriptPageReader(boolean allowCookies, long javaScriptTimeoutMillis) {
        return new HttpPageReader(allowCookies);
    }
}
