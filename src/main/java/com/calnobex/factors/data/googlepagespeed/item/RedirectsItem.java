package com.calnobex.factors.data.googlepagespeed.item;

/** A redirect of the page and the time, in ms, it costs. */
public class RedirectsItem extends UrlItem {
    private static final long serialVersionUID = 1L;

    private final Long wastedTimes;

    public RedirectsItem(String urlText, Long wastedTimes) {
        super(urlText);
        this.wastedTimes = wastedTimes;
    }

    public Long getWastedTimes() {
        return wastedTimes;
    }
}
