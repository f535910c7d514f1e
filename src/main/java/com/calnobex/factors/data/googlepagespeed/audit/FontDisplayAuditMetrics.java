package com.calnobex.factors.data.googlepagespeed.audit;

/** The web fonts whose text stays invisible while they load; -1 where none were measured. */
public class FontDisplayAuditMetrics extends AuditMetrics {
    private static final long serialVersionUID = 1L;

    private int itemsLength;

    protected FontDisplayAuditMetrics() {
    }

    public FontDisplayAuditMetrics(AuditRating rating, Double score, int itemsLength) {
        super(rating, score);
        this.itemsLength = itemsLength;
    }

    public int getItemsLength() {
        return itemsLength;
    }
}
