/*
 * Adds the count of long tasks, as itemsLength, to an audit's rating and score; the protected
 * no-arg constructor leaves it 0, not the -1 marking no measurement.
 */
package com.calnobex.factors.data.googlepagespeed.audit;

/** The long main-thread tasks found; -1 where none were measured. */
public class LongTaskAuditMetrics extends AuditMetrics {
    private static final long serialVersionUID = 1L;

    private int itemsLength;

    protected LongTaskAuditMetrics() {
    }

    public LongTaskAuditMetrics(AuditRating rating, Double score, int itemsLength) {
        super(rating, score);
        this.itemsLength = itemsLength;
    }

    public int getItemsLength() {
        return itemsLength;
    }
}
