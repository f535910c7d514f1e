package com.calnobex.factors.data.googlepagespeed.item;

import java.io.Serializable;

/** A category of main thread work and the time, in ms, spent on it. */
public class CategoryTimeSpendItem implements Serializable, DetailsItem {
    private static final long serialVersionUID = 1L;

    private final String category;
    private final Long timeSpend;

    public CategoryTimeSpendItem(String category, Long timeSpend) {
        this.category = category;
        this.timeSpend = timeSpend;
    }

    public String getCategory() {
        return category;
    }

    public Long getTimeSpend() {
        return timeSpend;
    }
}
