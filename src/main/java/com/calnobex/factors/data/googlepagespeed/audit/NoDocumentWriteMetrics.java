package com.calnobex.factors.data.googlepagespeed.audit;

/** The scripts that use document.write(); -1 where none were measured. */
public class NoDocumentWriteMetrics extends AuditMetrics {
    private static final long serialVersionUID = 1L;

    /**
     * Set only by the public constructor; with the protected no-arg constructor it stays 0, which
     * differs from the -1 meaning nothing was measured.
     */
    private int itemsLength;

    protected NoDocumentWriteMetrics() {
    }

    public NoDocumentWriteMetrics(AuditRating rating, Double score, int itemsLength) {
        super(rating, score);
        this.itemsLength = itemsLength;
    }

    public int getItemsLength() {
        return itemsLength;
    }
}
