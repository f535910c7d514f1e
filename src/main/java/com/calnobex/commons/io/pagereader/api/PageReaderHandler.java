package com.calnobex.commons.io.pagereader.api;

import com.calnobex.commons.util.UnicodeURL;

/** Handles a page read that the site refused for want of authorization. */
public class PageReaderHandler {
    private final AuthorizationRequester authorizationRequester;

    public PageReaderHandler(AuthorizationRequester authorizationRequester) {
        this.authorizationRequester = authorizationRequester;
    }

    /** Credentials to retry with, or null when there are none. */
    public Credentials handleUnauthorized(UnicodeURL url) {
        return authorizationRequester == null ? null : authorizationRequester.requestCredentials(url);
    }
}
