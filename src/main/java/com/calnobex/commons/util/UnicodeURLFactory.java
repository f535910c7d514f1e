/*
 * One shared, stateless factory that builds UnicodeURLs by handing the spec, and optionally the
 * charset used to percent-encode non-ASCII characters, to the UnicodeURL constructors.
 */
package com.calnobex.commons.util;

import java.net.MalformedURLException;

/** Creates {@link UnicodeURL}s from their string forms. */
public class UnicodeURLFactory {
    private static final UnicodeURLFactory INSTANCE = new UnicodeURLFactory();

    public static UnicodeURLFactory getInstance() {
        return INSTANCE;
    }

    public UnicodeURL createUnicodeURL(String spec) throws MalformedURLException {
        return new UnicodeURL(spec);
    }

    public UnicodeURL createUnicodeURL(String spec, String charset) throws MalformedURLException {
        return new UnicodeURL(spec, charset);
    }
}
