package com.calnobex.commons.util;

import java.util.Comparator;

/** Orders strings: case-insensitively, then case-sensitively where they differ only in case. */
public final class StringOrdering {
    private static final Comparator<String> NATURAL = String.CASE_INSENSITIVE_ORDER.thenComparing(Comparator.naturalOrder());

    /** The natural order with null (no value) after every string. */
    public static final Comparator<String> NULL_LAST = Comparator.nullsLast(NATURAL);

    private StringOrdering() {
    }

    public static Comparator<String> natural() {
        return NATURAL;
    }
}
