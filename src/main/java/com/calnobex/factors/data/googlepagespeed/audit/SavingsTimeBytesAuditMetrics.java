/*
 * Adds two savings figures to an audit's rating and score: time in ms and size in bytes. Unlike
 * the int-valued audit classes these are boxed Longs, so either may be null, and unboxing a null
 * getter result throws.
 */
package com.calnobex.factors.data.googlepagespeed.audit;

/** The time (ms) and bytes the page could save. */
public class SavingsTimeBytesAuditMetrics extends AuditMetrics {
    private static final long serialVersionUID = 1L;

    private Long overallSavingsMs;
    private Long overallSavingsBytes;

    protected SavingsTimeBytesAuditMetrics() {
    }

    public SavingsTimeBytesAuditMetrics(AuditRating rating, Double score, Long overallSavingsMs, Long overallSavingsBytes) {
        super(rating, score);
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
