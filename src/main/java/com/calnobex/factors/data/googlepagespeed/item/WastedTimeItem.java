/*
 * Holds a resource's URL text and a nullable time in ms; getWastedTimes and getWastedMs both
 * return the same field, so either name reads it.
 */
package com.calnobex.factors.data.googlepagespeed.item;

/** A resource and the time, in ms, it wastes. */
public class WastedTimeItem extends UrlItem {
    private static final long serialVersionUID = 1L;

    private final Long wastedTimes;

    public WastedTimeItem(String urlText, Long wastedTimes) {
        super(urlText);
        this.wastedTimes = wastedTimes;
    }

    public Long getWastedTimes() {
        return wastedTimes;
    }

    public Long getWastedMs() {
        return wastedTimes;
    }
}
