package com.calnobex.factors.data.googlepagespeed.parameter;

/** The time, in ms, a faster server response could save. */
public class TimeToFirstByteValue extends PageSpeedParamValue {
    private static final long serialVersionUID = 1L;

    private final Long overallSavingsMs;

    public TimeToFirstByteValue(Float score, Long overallSavingsMs) {
        super(score);
        this.overallSavingsMs = overallSavingsMs;
    }

    public Long getOverallSavingsMs() {
        return overallSavingsMs;
    }
}
