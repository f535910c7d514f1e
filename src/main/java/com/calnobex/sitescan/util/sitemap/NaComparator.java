package com.calnobex.sitescan.util.sitemap;

import java.util.Comparator;
import java.util.Objects;

/**
 * Compares values in their natural order, keeping the "not available" marker value (and null) apart from
 * the real values: after them when specLast is set (the default), before them otherwise.
 */
public class NaComparator<T extends Comparable> implements Comparator<T> {

    private final T naValue;
    private boolean specLast = true;

    public NaComparator(T naValue) {
        this.naValue = naValue;
    }

    public NaComparator<T> setSpecLast(boolean specLast) {
        this.specLast = specLast;
        return this;
    }

    protected boolean isNa(T value) {
        return value == null || Objects.equals(value, naValue);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(T o1, T o2) {
        boolean na1 = isNa(o1);
        boolean na2 = isNa(o2);
        if (na1 || na2) {
            if (na1 && na2) {
                return 0;
            }
            return (na1 ? 1 : -1) * (specLast ? 1 : -1);
        }
        return compareValues(o1, o2);
    }

    @SuppressWarnings("unchecked")
    protected int compareValues(T o1, T o2) {
        return o1.compareTo(o2);
    }
}
