package com.calnobex.factors.data.googlepagespeed.item;

/**
 * A category of main-thread work (script evaluation, style and layout...) and the time, in ms, spent on
 * it, under the names the site audit's details table reads.
 */
public class MainThreadWorkBreakdownItem extends CategoryTimeSpendItem {
    private static final long serialVersionUID = 1L;

    public MainThreadWorkBreakdownItem(String groupLabel, Long duration) {
        super(groupLabel, duration);
    }

    public String getGroupLabel() {
        return getCategory();
    }

    public Long getDuration() {
        return getTimeSpend();
    }
}
