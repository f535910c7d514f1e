package com.calnobex.factors.data.googlepagespeed.audit;

/** The time, in ms, third-party code blocked the main thread; -1 where none was measured. */
public class ThirdPartySummaryAuditMetrics extends AuditMetrics {
    private static final long serialVersionUID = 1L;

    private int wastedMs;
    private long wastedBytes = -1;
    private int itemsLength;

    protected ThirdPartySummaryAuditMetrics() {
    }

    public ThirdPartySummaryAuditMetrics(AuditRating rating, Double score, int wastedMs) {
        super(rating, score);
        this.wastedMs = wastedMs;
    }

    /**
     * @param wastedBytes the bytes of third-party code transferred, -1 where none was measured
     * @param itemsLength how many third parties the page loads code from
     */
    public ThirdPartySummaryAuditMetrics(AuditRating rating, Double score, int wastedMs, long wastedBytes, int itemsLength) {
        this(rating, score, wastedMs);
        this.wastedBytes = wastedBytes;
        this.itemsLength = itemsLength;
    }

    public long getWastedBytes() {
        return wastedBytes;
    }

    public int getItemsLength() {
        return itemsLength;
    }

    public int getWastedMs() {
        return wastedMs;
    }
}
