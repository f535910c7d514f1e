package com.calnobex.sitescan.util.sitemap;

/**
 * Compares strings ignoring case, with the "not available" marker after the real values.
 */
public class StringComparator extends NaComparator<String> {

    public StringComparator(String naValue) {
        super(naValue);
    }

    @Override
    protected int compareValues(String o1, String o2) {
        return String.CASE_INSENSITIVE_ORDER.compare(o1, o2);
    }
}
