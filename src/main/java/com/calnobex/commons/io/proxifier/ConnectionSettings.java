package com.calnobex.commons.io.proxifier;

import com.calnobex.commons.io.pagereader.api.HttpSettings;
import com.calnobex.commons.io.pagereader.cache.PagesCache;

/** Connection settings with the HTTP settings of their reads. */
public class ConnectionSettings implements IProxifiedConnectionSettings {
    private final HttpSettings httpSettings;
    private PagesCache pagesCache;

    public ConnectionSettings() {
        this(new HttpSettings(HttpSettings.DEFAULT_MAX_HTTP_READ_TIMEOUT));
    }

    public ConnectionSettings(HttpSettings httpSettings) {
        this.httpSettings = httpSettings;
    }

    /** The settings with other HTTP settings. */
    public static ConnectionSettings cloneWithNewHttpSettings(IProxifiedConnectionSettings settings, HttpSettings httpSettings) {
        return new ConnectionSettings(httpSettings);
    }

    /** The settings whose site readers keep what they read in the cache. */
    public static ConnectionSettings cloneWithNewCacheProvider(IProxifiedConnectionSettings settings, PagesCache pagesCache) {
        ConnectionSettings clone = new ConnectionSettings(settings.getHttpSettings());
        clone.pagesCache = pagesCache;
        return clone;
    }

    /** The cache the site readers keep what they read in; null when there is none. */
    public PagesCache getPagesCache() {
        return pagesCache;
    }

    @Override
    public HttpSettings getHttpSettings() {
        return httpSettings;
    }
}
