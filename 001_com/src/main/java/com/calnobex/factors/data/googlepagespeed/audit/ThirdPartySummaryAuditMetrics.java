package com.calnobex.factors.data.googlepagespeed.audit;

/** The time, in ms, third-party code blocked the main thread; -1 where none was measured. */
public class ThirdPartySummaryAuditMetrics extends AuditMetrics {
    private static final long serialVersionUID = 1L;

    private int wastedMs;

    protected ThirdPartySummaryAuditMetrics() {
    }

    public ThirdPartySummaryAuditMetrics(AuditRating rating, Double score, int wastedMs) {
        super(rating, score);
        this.wastedMs = wastedMs;
    }

    public int getWastedMs() {
        return wastedMs;
    }
}
