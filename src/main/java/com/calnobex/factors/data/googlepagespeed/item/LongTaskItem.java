package com.calnobex.factors.data.googlepagespeed.item;

/** A long main-thread task the page ran: the script it came from and how long, in ms, it took. */
public class LongTaskItem extends UrlItem {
    private static final long serialVersionUID = 1L;

    private final Integer duration;

    public LongTaskItem(String urlText, Integer duration) {
        super(urlText);
        this.duration = duration;
    }

    public Integer getDuration() {
        return duration;
    }
}
