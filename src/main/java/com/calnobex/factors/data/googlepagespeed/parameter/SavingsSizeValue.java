/*
 * Pairs a score with savings in ms and in bytes. The parser builds it for each parameter without a
 * case of its own, taking overallSavingsMs and overallSavingsBytes from the audit's details, each
 * 0 where absent.
 */
package com.calnobex.factors.data.googlepagespeed.parameter;

/** The time (ms) and bytes the page could save. */
public class SavingsSizeValue extends PageSpeedParamValue {
    private static final long serialVersionUID = 1L;

    private final Long overallSavingsMs;
    private final Long overallSavingsBytes;

    public SavingsSizeValue(Float score, Long overallSavingsMs, Long overallSavingsBytes) {
        super(score);
        this.overallSavingsMs = overallSavingsMs;
        this.overallSavingsBytes = overallSavingsBytes;
    }

    public Long getOverallSavingsMs() {
        return overallSavingsMs;
    }

    public Long getOverallSavingsBytes() {
        return overallSavingsBytes;
    }
}
