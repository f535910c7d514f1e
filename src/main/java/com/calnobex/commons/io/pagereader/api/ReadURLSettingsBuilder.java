/*
 * Collects read options through chained setters and passes them to the ReadURLSettings constructor
 * in build. The defaults are: follow redirects, GET, no extra headers, no validator and no
 * credentials. createNoFollowRedirect is what PageReader's one-argument getContent uses.
 */
package com.calnobex.commons.io.pagereader.api;

import java.util.HashMap;
import java.util.Map;

/** Builds {@link ReadURLSettings}; redirects are followed unless said otherwise. */
public class ReadURLSettingsBuilder {
    private boolean followRedirect = true;
    private ReadURLSettings.RequestMethod requestMethod = ReadURLSettings.RequestMethod.GET;
    private Map<String, String> headers = new HashMap<>();
    private ContentValidator validator;
    private Credentials credentials;

    public static ReadURLSettingsBuilder noFollowRedirect() {
        return new ReadURLSettingsBuilder().setFollowRedirect(false);
    }

    public static ReadURLSettings createNoFollowRedirect() {
        return noFollowRedirect().build();
    }

    public ReadURLSettingsBuilder setFollowRedirect(boolean followRedirect) {
        this.followRedirect = followRedirect;
        return this;
    }

    public ReadURLSettingsBuilder setRequestMethod(ReadURLSettings.RequestMethod requestMethod) {
        this.requestMethod = requestMethod;
        return this;
    }

    public ReadURLSettingsBuilder setHeaders(Map<String, String> headers) {
        // Copies the map, so later changes to the caller's map do not reach the built settings.
        // Passing null throws NullPointerException from the HashMap constructor.
        this.headers = new HashMap<>(headers);
        return this;
    }

    public ReadURLSettingsBuilder setValidator(ContentValidator validator) {
        this.validator = validator;
        return this;
    }

    public ReadURLSettingsBuilder setCredentials(Credentials credentials) {
        this.credentials = credentials;
        return this;
    }

    public ReadURLSettings build() {
        // The header map is passed as it is, so two builds from one builder share the same map.
        return new ReadURLSettings(followRedirect, requestMethod, headers, validator, credentials);
    }
}
