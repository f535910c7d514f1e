package com.calnobex.factors.data.googlepagespeed;

/** The load metrics of the older page speed factor, each timed in milliseconds and scored. */
public enum PageSpeedLoadMetric {
    FIRST_CONTENTFUL_PAINT,
    FIRST_MEANINGFUL_PAINT,
    FIRST_CPU_IDLE,
    INTERACTIVE,
    SPEED_INDEX,
    ESTIMATED_INPUT_LATENCY;

    /** @return the metrics the views show */
    public static PageSpeedLoadMetric[] supportedValues() {
        return values();
    }
}
