package com.calnobex.commons.io.pagereader.api;

/** The HTTP settings of a set of connection settings: how long a read may wait for the server, in ms. */
public class HttpSettings {
    public static final int DEFAULT_MAX_HTTP_READ_TIMEOUT = 60 * 1000;

    private final int maxHttpReadTimeout;

    public HttpSettings(int maxHttpReadTimeout) {
        this.maxHttpReadTimeout = maxHttpReadTimeout;
    }

    /** The settings with the read timeout changed. */
    public static HttpSettings cloneWithMaxHttpReadTimeout(HttpSettings settings, int maxHttpReadTimeout) {
        return new HttpSettings(maxHttpReadTimeout);
    }

    public int getMaxHttpReadTimeout() {
        return maxHttpReadTimeout;
    }
}
