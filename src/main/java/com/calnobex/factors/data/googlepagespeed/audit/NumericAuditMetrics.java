package com.calnobex.factors.data.googlepagespeed.audit;

/** An audit outcome measured by one number (a time in ms, a count, a size in bytes); -1 where none was measured. */
public class NumericAuditMetrics extends AuditMetrics {
    private static final long serialVersionUID = 1L;

    private int numericValue;

    protected NumericAuditMetrics() {
    }

    public NumericAuditMetrics(AuditRating rating, Double score, int numericValue) {
        super(rating, score);
        this.numericValue = numericValue;
    }

    public int getNumericValue() {
        return numericValue;
    }
}
