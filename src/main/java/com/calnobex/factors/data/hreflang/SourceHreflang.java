/*
 * Pairs an Hreflang with the HreflangSource it came from and passes value, URL and validity reads
 * on to that Hreflang. Two entries are equal only when both the alternate and the source match, so
 * the same alternate found in HTML and in a sitemap counts as two distinct entries.
 */
package com.calnobex.factors.data.hreflang;

import com.calnobex.commons.util.UnicodeURL;

import java.util.Objects;

/**
 * An hreflang alternate together with where it was declared.
 */
public class SourceHreflang implements java.io.Serializable {

    private Hreflang hreflang;
    private HreflangSource source;

    /**
     * Leaves both fields null; being private, it can't be called from outside the class.
     */
    private SourceHreflang() {
    }

    public SourceHreflang(Hreflang hreflang, HreflangSource source) {
        this.hreflang = hreflang;
        this.source = source;
    }

    public Hreflang getHreflang() {
        return hreflang;
    }

    public HreflangSource getSource() {
        return source;
    }

    /**
     * getValue, getUrl and isUrlValid dereference hreflang, so each throws NullPointerException
     * when it is null.
     */
    public String getValue() {
        return hreflang.getValue();
    }

    public UnicodeURL getUrl() {
        return hreflang.getUrl();
    }

    public boolean isUrlValid() {
        return hreflang.isUrlValid();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SourceHreflang)) {
            return false;
        }
        SourceHreflang other = (SourceHreflang) o;
        // The source is compared with ==, which is enough for enum constants.
        return Objects.equals(hreflang, other.hreflang) && source == other.source;
    }

    @Override
    public int hashCode() {
        return Objects.hash(hreflang, source);
    }

    @Override
    public String toString() {
        return hreflang + " (" + source + ")";
    }
}
