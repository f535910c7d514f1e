package com.calnobex.factors.data.googlepagespeed.audit;

import java.io.Serializable;

/**
 * The outcome of one page speed audit for a page: its rating and score (0 to 1).
 */
public class AuditMetrics implements Serializable {
    private static final long serialVersionUID = 1L;

    private AuditRating rating;
    private Double score;

    protected AuditMetrics() {
    }

    public AuditMetrics(AuditRating rating, Double score) {
        this.rating = rating;
        this.score = score;
    }

    public AuditRating getAuditRating() {
        return rating;
    }

    public Double getScore() {
        return score;
    }

    /** @return whether this outcome holds a list of details (see {@link DetailedAuditMetrics}) */
    public boolean haveDetails() {
        return false;
    }
}
