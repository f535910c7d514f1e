package com.calnobex.commons.io.proxifier;

import com.calnobex.commons.io.pagereader.api.HttpSettings;

/** Connection settings with the HTTP settings of their reads. */
public class ConnectionSettings implements IProxifiedConnectionSettings {
    private final HttpSettings httpSettings;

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

    @Override
    public HttpSettings getHttpSettings() {
        return httpSettings;
    }
}
