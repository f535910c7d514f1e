package com.calnobex.factors.data.googlepagespeed.audit;

/** The total size of the page with its resources, in bytes. */
public class TotalByteWeightAuditMetrics extends NumericAuditMetrics {
    private static final long serialVersionUID = 1L;

    protected TotalByteWeightAuditMetrics() {
    }

    public TotalByteWeightAuditMetrics(AuditRating rating, Double score, int numericValue) {
        super(rating, score, numericValue);
    }
}
