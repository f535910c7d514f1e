package com.calnobex.factors.data.googlepagespeed.audit;

/** The bytes of resources cached for too short a time; -1 where none were measured. */
public class LongCacheTtlAuditMetrics extends AuditMetrics {
    private static final long serialVersionUID = 1L;

    private int wastedBytes;

    protected LongCacheTtlAuditMetrics() {
    }

    public LongCacheTtlAuditMetrics(AuditRating rating, Double score, int wastedBytes) {
        super(rating, score);
        this.wastedBytes = wastedBytes;
    }

    public int getWastedBytes() {
        return wastedBytes;
    }
}
