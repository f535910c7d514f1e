/*
 * Immutable value holding one hreflang entry: whether it is the page itself, the alternate URL,
 * the hreflang code and a trial flag. The three-argument constructor sets trial to false.
 */
package com.calnobex.sitescan.modules.pagestab.hreflangeditor.data;

import com.calnobex.commons.util.UnicodeURL;

import java.util.Objects;

/** One hreflang tag of a page as the hreflang editor shows it: the alternate URL and its language. */
public class LocalizationHreflangView {
    private final boolean selfPage;
    private final UnicodeURL url;
    private final String hreflang;
    private final boolean trial;

    public LocalizationHreflangView(boolean selfPage, UnicodeURL url, String hreflang) {
        this(selfPage, url, hreflang, false);
    }

    public LocalizationHreflangView(boolean selfPage, UnicodeURL url, String hreflang, boolean trial) {
        this.selfPage = selfPage;
        this.url = url;
        this.hreflang = hreflang;
        this.trial = trial;
    }

    public boolean isSelfPage() {
        return selfPage;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public String getHreflang() {
        return hreflang;
    }

    public boolean isTrial() {
        return trial;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocalizationHreflangView)) {
            return false;
        }
        LocalizationHreflangView other = (LocalizationHreflangView) o;
        // Equality and hashCode use selfPage, url and hreflang but ignore trial, so a trial entry
        // and a non-trial entry with the same values are equal and land together in sets and maps;
        // a null url or hreflang equals only null.
        return selfPage == other.selfPage && Objects.equals(url, other.url) && Objects.equals(hreflang, other.hreflang);
    }

    @Override
    public int hashCode() {
        return Objects.hash(selfPage, url, hreflang);
    }
}
