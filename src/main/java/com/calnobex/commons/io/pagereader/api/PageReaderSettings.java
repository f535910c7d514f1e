/*
 * Holds the headers and timeouts that HttpPageReader sets on every connection. The fields are
 * volatile, so a setter called on one thread is seen by reading threads on their next request.
 * Timeouts are in milliseconds: 30 s to connect and 60 s to read.
 */
package com.calnobex.commons.io.pagereader.api;

/** Request settings a page reader applies to every read. */
public class PageReaderSettings {
    private volatile String userAgent = "Mozilla/5.0 (compatible; WebsiteAuditor)";
    private volatile String acceptLanguage = "*";
    private volatile int connectTimeout = 30000;
    private volatile int readTimeout = 60000;

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getAcceptLanguage() {
        return acceptLanguage;
    }

    public void setAcceptLanguage(String acceptLanguage) {
        this.acceptLanguage = acceptLanguage;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
