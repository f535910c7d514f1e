package com.calnobex.factors.data.googlepagespeed.audit;

/** The time, in ms, the page wastes; -1 where none was measured. */
public class WastedTimeAuditMetrics extends AuditMetrics {
    private static final long serialVersionUID = 1L;

    private int wastedTime;

    protected WastedTimeAuditMetrics() {
    }

    public WastedTimeAuditMetrics(AuditRating rating, Double score, int wastedTime) {
        super(rating, score);
        this.wastedTime = wastedTime;
    }

    public int getWastedTime() {
        return wastedTime;
    }
}
