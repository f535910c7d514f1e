package com.calnobex.factors.data.googlepagespeed;

/**
 * The Core Web Vitals of real users' field data, each with the name the page speed service reports it
 * under in its answer's loading experience.
 */
public enum CrUXMetrics {
    LARGEST_CONTENTFUL_PAINT("LARGEST_CONTENTFUL_PAINT_MS"),
    FIRST_INPUT_DELAY("FIRST_INPUT_DELAY_MS"),
    CUMULATIVE_LAYOUT_SHIFT("CUMULATIVE_LAYOUT_SHIFT_SCORE");

    private final String fieldName;

    CrUXMetrics(String fieldName) {
        this.fieldName = fieldName;
    }

    /** @return the metric's name in the service's answer */
    public String getFieldName() {
        return fieldName;
    }
}
