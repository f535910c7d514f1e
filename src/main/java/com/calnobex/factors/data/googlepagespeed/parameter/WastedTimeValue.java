package com.calnobex.factors.data.googlepagespeed.parameter;

/** The time, in ms, the page wastes; negative where none was measured. */
public class WastedTimeValue extends PageSpeedParamValue {
    private static final long serialVersionUID = 1L;

    private final Long wastedTime;

    public WastedTimeValue(Float score, Long wastedTime) {
        super(score);
        this.wastedTime = wastedTime;
    }

    public Long getWastedTime() {
        return wastedTime;
    }
}
