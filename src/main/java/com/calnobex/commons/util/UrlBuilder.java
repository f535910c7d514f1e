package com.calnobex.commons.util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;

/** Builds a URL from a base address and query parameters, in the order they are added. */
public class UrlBuilder {
    private final StringBuilder url;
    private boolean hasQuery;

    public UrlBuilder(String baseUrl) {
        this.url = new StringBuilder(baseUrl);
        this.hasQuery = baseUrl.indexOf('?') != -1;
    }

    /** Adds the parameter, its value URL-encoded; a parameter without a name is left out. */
    public UrlBuilder queryParam(String name, String value) {
        return queryParam(name, value, true);
    }

    /** Adds the parameter, its value URL-encoded or as it is; a parameter without a name is left out. */
    public UrlBuilder queryParam(String name, String value, boolean encode) {
        if (StringUtil.isEmpty(name)) {
            return this;
        }
        url.append(hasQuery ? '&' : '?').append(encode(name)).append('=');
        if (value != null) {
            url.append(encode ? encode(value) : value);
        }
        hasQuery = true;
        return this;
    }

    public UnicodeURL buildUnicodeUrl() throws MalformedURLException {
        return new UnicodeURL(url.toString());
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, StringUtil.UTF_8_ENC);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
