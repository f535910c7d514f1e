package com.calnobex.commons.application.modules.widget.util.to;

import com.calnobex.commons.util.UnicodeURL;

/** A URL cell of a report table with whether its row lies beyond the licence's limit (then shown as N/A); sorted by the URL. */
public class UnicodeUrlWrapper implements Comparable<UnicodeUrlWrapper> {
    private final UnicodeURL url;
    private final boolean trial;

    public UnicodeUrlWrapper(UnicodeURL url, boolean trial) {
        this.url = url;
        this.trial = trial;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public boolean isTrial() {
        return trial;
    }

    @Override
    public int compareTo(UnicodeUrlWrapper other) {
        String first = url == null ? "" : url.toString();
        String second = other.url == null ? "" : other.url.toString();
        return first.compareTo(second);
    }
}
