package com.calnobex.factors.data.googlepagespeed;

import java.io.Serializable;
import java.util.Optional;

/**
 * One range of a field-data metric's values (from min up to max; the last range has no max) and the
 * proportion of page loads, 0 to 1, that fell into it.
 */
public class LoadDistribution implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int min;
    private final Integer max;
    private final float proportion;

    public LoadDistribution(int min, Integer max, float proportion) {
        this.min = min;
        this.max = max;
        this.proportion = proportion;
    }

    public int getMin() {
        return min;
    }

    public Optional<Integer> getMax() {
        return Optional.ofNullable(max);
    }

    public float getProportion() {
        return proportion;
    }
}
