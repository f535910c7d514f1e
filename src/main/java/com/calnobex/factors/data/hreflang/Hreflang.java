/*
 * Parses the href once, at construction, and keeps either the parsed URL or the raw text.
 * Equality, hashing and printing all work on the stored fields, so two alternates built from the
 * same value and href compare equal whether or not the href parsed.
 */
package com.calnobex.factors.data.hreflang;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import java.util.Objects;

/** One hreflang alternate: a language (region) value and the URL given for it. */
public class Hreflang implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private final String value;
    private final UnicodeURL url;
    private final String invalidUrl;

    public Hreflang(String value, String href) {
        this.value = value;
        this.url = UnicodeURLUtil.getURLOrNull(href);
        // Keeps the href as written only when it failed to parse, so at most one of url and
        // invalidUrl is non-null.
        this.invalidUrl = this.url == null ? href : null;
    }

    public String getValue() {
        return value;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    /** The href as written when it is no valid URL, else null. */
    public String getInvalidUrl() {
        return invalidUrl;
    }

    public boolean isUrlValid() {
        return url != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Hreflang)) {
            return false;
        }
        Hreflang other = (Hreflang) o;
        // Compares all three fields, so alternates with the same value and the same unparseable
        // href are equal too; hashCode uses the same fields.
        return Objects.equals(value, other.value) && Objects.equals(url, other.url) && Objects.equals(invalidUrl, other.invalidUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, url, invalidUrl);
    }

    @Override
    public String toString() {
        // Prints value=URL, falling back to the raw href; a null value prints as "null".
        return value + "=" + (url != null ? url : invalidUrl);
    }
}
