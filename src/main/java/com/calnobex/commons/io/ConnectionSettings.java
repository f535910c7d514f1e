package com.calnobex.commons.io;

import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.net.URLConnection;

/** The program's network settings: the page readers of checks and tools are made from them. */
public class ConnectionSettings extends com.calnobex.commons.io.proxifier.ConnectionSettings {

    /** A reader of pages for anything but search engines (sites, their robots.txt and sitemaps). */
    public PageReader createPageReaderForNonSearchEngine() {
        int readTimeout = getHttpSettings().getMaxHttpReadTimeout();
        return new PageReader() {
            @Override
            public URLConnection openConnection(UnicodeURL url) throws IOException {
                URLConnection connection = PageReader.super.openConnection(url);
                connection.setReadTimeout(readTimeout);
                return connection;
            }
        };
    }
}
