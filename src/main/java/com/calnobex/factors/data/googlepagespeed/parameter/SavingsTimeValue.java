/*
 * Pairs a score with a saving in ms; the parser builds it for render-blocking resources,
 * preconnect and redirects, reading overallSavingsMs, or 0 when it is missing.
 */
package com.calnobex.factors.data.googlepagespeed.parameter;

/** The time, in ms, the page could save. */
public class SavingsTimeValue extends PageSpeedParamValue {
    private static final long serialVersionUID = 1L;

    private final Long overallSavingsTime;

    public SavingsTimeValue(Float score, Long overallSavingsTime) {
        super(score);
        this.overallSavingsTime = overallSavingsTime;
    }

    public Long getOverallSavingsTime() {
        return overallSavingsTime;
    }
}
