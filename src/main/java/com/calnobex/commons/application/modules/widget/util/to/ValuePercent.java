package com.calnobex.commons.application.modules.widget.util.to;

/** A value and the share (0..1) it makes of a whole. */
public class ValuePercent {
    private final long value;
    private final double percent;

    public ValuePercent(long value, double percent) {
        this.value = value;
        this.percent = percent;
    }

    public long getValue() {
        return value;
    }

    public double getPercent() {
        return percent;
    }
}
