/*
 * Immutable value holding a not-set flag plus self and data strings, ordered so that set values
 * come first, then by self, then by data.
 */
package com.calnobex.sitescan.modules.pagestab.localization.data;

import com.calnobex.commons.util.StringOrdering;

import org.jetbrains.annotations.NotNull;

public class HreflangValuesView implements Comparable<HreflangValuesView> {
    private final boolean notSet;
    private final String self;
    private final String data;

    public HreflangValuesView(boolean notSet, String self, String data) {
        this.notSet = notSet;
        this.self = self;
        this.data = data;
    }

    public String getSelf() {
        return this.self;
    }

    public String getData() {
        return this.data;
    }

    public boolean isNotSet() {
        return this.notSet;
    }

    /**
     * When exactly one side is not set, the set side sorts first: if this is set and o is not, the
     * result is -1. Otherwise the self strings decide, and data breaks ties, both compared with
     * StringOrdering.NULL_LAST.
     */
    @Override
    public int compareTo(@NotNull HreflangValuesView o) {
        if (this.notSet != o.notSet) {
            return o.notSet ? -1 : 1;
        } else {
            int r = StringOrdering.NULL_LAST.compare(this.self, o.self);
            if (r != 0) {
                return r;
            } else {
                return this.notSet != o.notSet ? (o.notSet ? -1 : 1) : StringOrdering.NULL_LAST.compare(this.data, o.data);
            }
        }
    }
}
