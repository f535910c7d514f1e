package com.calnobex.factors.data.googlepagespeed.audit;

/** The time, in ms, the page could save; -1 where none was measured. */
public class SavingsTimeAuditMetrics extends AuditMetrics {
    private static final long serialVersionUID = 1L;

    private int overallSavingsTime;

    protected SavingsTimeAuditMetrics() {
    }

    public SavingsTimeAuditMetrics(AuditRating rating, Double score, int overallSavingsTime) {
        super(rating, score);
        this.overallSavingsTime = overallSavingsTime;
    }

    public int getOverallSavingsTime() {
        return overallSavingsTime;
    }
}
