package com.calnobex.commons.io;

import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;

/** The program's network settings: the page readers of checks and tools are made from them. */
public class ConnectionSettings implements IProxifiedConnectionSettings {

    /** A reader of pages for anything but search engines (sites, their robots.txt and sitemaps). */
    public PageReader createPageReaderForNonSearchEngine() {
        return new PageReader() {
        };
    }
}
