package com.calnobex.factors.data.googlepagespeed.parameter;

import java.io.Serializable;

/** A page speed parameter's result: its score, 0 to 1 (null where the service gave none). */
public class PageSpeedParamValue implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Float score;

    public PageSpeedParamValue(Float score) {
        this.score = score;
    }

    public Float getScore() {
        return score;
    }

    /** @return whether this value holds a list of details (see {@link DetailedPageSpeedParamValue}) */
    public boolean haveDetails() {
        return false;
    }
}
