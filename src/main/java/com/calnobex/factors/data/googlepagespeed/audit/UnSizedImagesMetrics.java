package com.calnobex.factors.data.googlepagespeed.audit;

/** The images without explicit width and height; -1 where none were measured. */
public class UnSizedImagesMetrics extends AuditMetrics {
    private static final long serialVersionUID = 1L;

    private int itemsLength;

    protected UnSizedImagesMetrics() {
    }

    public UnSizedImagesMetrics(AuditRating rating, Double score, int itemsLength) {
        super(rating, score);
        this.itemsLength = itemsLength;
    }

    public int getItemsLength() {
        return itemsLength;
    }
}
