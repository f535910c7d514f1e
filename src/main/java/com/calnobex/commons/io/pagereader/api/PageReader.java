package com.calnobex.commons.io.pagereader.api;

import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;

/**
 * Reads URLs. A response of 400 or more is thrown as {@link com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption},
 * which holds the response.
 */
public interface PageReader {
    PageReaderContent getContent(UnicodeURL url, ReadURLSettings settings) throws IOException, InterruptedException;

    /** Reads the URL without following redirects. */
    default PageReaderContent getContent(UnicodeURL url) throws IOException, InterruptedException {
        return getContent(url, ReadURLSettingsBuilder.createNoFollowRedirect());
    }

    PageReaderSettings getPageReaderSettings();
}
