package com.calnobex.commons.io.pagereader.api;

import com.calnobex.commons.util.UnicodeURL;

/** A read URL's response: code, headers and body. */
public interface PageReaderContent {
    /** The URL that was read (the last one, when redirects were followed). */
    UnicodeURL getRequestUrl();

    /** The HTTP status code; a negative code tells why no response came. */
    int getResponseCode();

    Headers getHeaders();

    byte[] getBytes();

    String getContentType();

    String getCharset();

    /** The body as text, decoded in its charset. */
    String createPage();

    /** Whether the response is a redirect that names where to go. */
    boolean needRedirect();

    /** The absolute redirect target, or null. */
    UnicodeURL getRedirectUrl();
}
