/*
 * Pairs a load metric's score with its time as the values of GooglePageSpeed's load-metric map;
 * both are boxed, so either may be null and the getters hand null back.
 */
package com.calnobex.factors.data.googlepagespeed;

import java.io.Serializable;

/** A load metric's score (0 to 1) and time in milliseconds. */
public class PageSpeedLoadMetricValue implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Float score;
    private final Long timeMills;

    public PageSpeedLoadMetricValue(Float score, Long timeMills) {
        this.score = score;
        this.timeMills = timeMills;
    }

    public Float getScore() {
        return score;
    }

    public Long getTimeMills() {
        return timeMills;
    }
}
