package com.calnobex.factors.data;

/**
 * A yes/no factor value that can also be n/a (the page could not be checked).
 */
public enum BooleanResult {
    TRUE,
    FALSE,
    NA;

    public static BooleanResult of(boolean value) {
        return value ? TRUE : FALSE;
    }

    public boolean isNa() {
        return this == NA;
    }
}
