package com.calnobex.commons.util;

/**
 * A closed range of integers, from and to included.
 */
public final class IntInterval {
    private final int from;
    private final int to;

    public IntInterval(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public int from() {
        return from;
    }

    public int to() {
        return to;
    }
}
