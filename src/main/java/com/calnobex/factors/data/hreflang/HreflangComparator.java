package com.calnobex.factors.data.hreflang;

import java.util.Comparator;

/** Orders hreflang values by language, then region, x-default last and no value after all. */
public final class HreflangComparator {
    public static final Comparator<String> COMPARATOR = Comparator.nullsLast(HreflangUtil::compareHreflang);

    private HreflangComparator() {
    }
}
