/*
 * An immutable pair of URL and hreflang value with value equality, which lets HreflangList detect
 * duplicates through contains.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.util.UnicodeURL;

import java.util.Objects;

/** One hreflang alternate: a page URL and its language (and region) code. */
public class HreflangBean implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private final UnicodeURL url;
    private final String value;

    public HreflangBean(UnicodeURL url, String value) {
        this.url = url;
        this.value = value;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof returns false for null and also lets subclasses compare equal.
        if (!(o instanceof HreflangBean)) {
            return false;
        }
        HreflangBean other = (HreflangBean) o;
        // Objects.equals treats two null URLs, or two null values, as equal, so beans with missing
        // parts still match their twins.
        return Objects.equals(url, other.url) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps the hash contract for sets
        // and maps.
        return Objects.hash(url, value);
    }
}
