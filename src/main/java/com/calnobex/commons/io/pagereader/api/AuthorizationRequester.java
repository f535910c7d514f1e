package com.calnobex.commons.io.pagereader.api;

import com.calnobex.commons.util.UnicodeURL;

/** Asks for credentials when a site answers 401; null means none are given. */
@FunctionalInterface
public interface AuthorizationRequester {
    Credentials requestCredentials(UnicodeURL url);
}
