package com.calnobex.commons.data.util;

/** Helpers for comparing field values. */
public final class Util {

    private Util() {
    }

    /** Compares two values in their natural order, null first. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int compare(Comparable o1, Comparable o2) {
        if (o1 == o2) {
            return 0;
        }
        if (o1 == null) {
            return -1;
        }
        if (o2 == null) {
            return 1;
        }
        return o1.compareTo(o2);
    }
}
