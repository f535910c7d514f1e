package com.calnobex.factors.data.googlepagespeed.audit;

/** The time the main thread spent working, in ms. */
public class MainThreadWorkBreakdownAuditMetrics extends NumericAuditMetrics {
    private static final long serialVersionUID = 1L;

    protected MainThreadWorkBreakdownAuditMetrics() {
    }

    public MainThreadWorkBreakdownAuditMetrics(AuditRating rating, Double score, int numericValue) {
        super(rating, score, numericValue);
    }
}
