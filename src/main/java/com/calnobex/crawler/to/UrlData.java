/*
 * Immutable holder of a URL with its click depth and redirect depth. A null url is rejected only
 * when assertions are enabled.
 */
package com.calnobex.crawler.to;

import com.calnobex.commons.util.UnicodeURL;

public class UrlData {
    private final UnicodeURL url;
    private final int clickDepth;
    private final int redirectDepth;

    public UrlData(UnicodeURL url, int clickDepth, int redirectDepth) {
        assert url != null;
        this.url = url;
        this.clickDepth = clickDepth;
        this.redirectDepth = redirectDepth;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public int getClickDepth() {
        return clickDepth;
    }

    public int getRedirectDepth() {
        return redirectDepth;
    }
}
