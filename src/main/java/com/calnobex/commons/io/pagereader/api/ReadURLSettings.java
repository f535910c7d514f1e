/*
 * Carries the options of one read to PageReader.getContent. The cache readers use the redirect
 * flag and the method as part of their key, and HttpPageReader applies the rest to each
 * connection.
 */
package com.calnobex.commons.io.pagereader.api;

import java.util.Collections;
import java.util.Map;

/** How one URL is read: method, redirects, extra headers, credentials and body validation. */
public class ReadURLSettings {
    /**
     * HttpPageReader sends name() as the request method, so each constant must be a valid HTTP
     * method name.
     */
    public enum RequestMethod {
        GET,
        HEAD,
        POST
    }

    private final boolean followRedirect;
    private final RequestMethod requestMethod;
    private final Map<String, String> headers;
    private final ContentValidator validator;
    private final Credentials credentials;

    public ReadURLSettings(boolean followRedirect, RequestMethod requestMethod, Map<String, String> headers,
                           ContentValidator validator, Credentials credentials) {
        this.followRedirect = followRedirect;
        this.requestMethod = requestMethod;
        // A null map becomes an empty one, so readers can loop over the headers without checking
        // for null.
        this.headers = headers == null ? Collections.emptyMap() : headers;
        // A null validator means every body is read. Null credentials mean no Authorization header
        // is sent.
        this.validator = validator;
        this.credentials = credentials;
    }

    public boolean isFollowRedirect() {
        return followRedirect;
    }

    public RequestMethod getRequestMethod() {
        return requestMethod;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public ContentValidator getValidator() {
        return validator;
    }

    public Credentials getCredentials() {
        return credentials;
    }
}
