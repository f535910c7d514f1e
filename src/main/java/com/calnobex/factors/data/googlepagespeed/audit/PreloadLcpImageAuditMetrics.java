package com.calnobex.factors.data.googlepagespeed.audit;

/** The time, in ms, preloading the largest contentful paint image could save; -1 where none was measured. */
public class PreloadLcpImageAuditMetrics extends AuditMetrics {
    private static final long serialVersionUID = 1L;

    private int overallSavingsMs;

    protected PreloadLcpImageAuditMetrics() {
    }

    public PreloadLcpImageAuditMetrics(AuditRating rating, Double score, int overallSavingsMs) {
        super(rating, score);
        this.overallSavingsMs = overallSavingsMs;
    }

    public int getOverallSavingsMs() {
        return overallSavingsMs;
    }
}
