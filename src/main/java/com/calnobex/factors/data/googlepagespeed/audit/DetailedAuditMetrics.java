/*
 * Extends an audit outcome with the list of items it found; haveDetails returns true so callers
 * can tell it from plain AuditMetrics before casting.
 */
package com.calnobex.factors.data.googlepagespeed.audit;

import java.util.ArrayList;
import java.util.List;

/**
 * An audit outcome with the items (resources, tasks...) it found.
 */
public class DetailedAuditMetrics<T> extends AuditMetrics {
    private static final long serialVersionUID = 1L;

    private List<T> details = new ArrayList<>();

    protected DetailedAuditMetrics() {
    }

    public DetailedAuditMetrics(AuditRating rating, Double score, List<T> details) {
        super(rating, score);
        // Copying means later changes to the caller's list don't reach this one; a null list
        // throws NullPointerException.
        this.details = new ArrayList<>(details);
    }

    public List<T> getDetails() {
        return details;
    }

    @Override
    public boolean haveDetails() {
        return true;
    }
}
