package com.calnobex.factors.data.googlepagespeed.item;

/** A resource, its size in bytes and the time, in ms, it wastes. */
public class TotalBytesWastedTimeItem extends UrlItem {
    private static final long serialVersionUID = 1L;

    private final Long totalBytes;
    private final Long wastedTimes;

    public TotalBytesWastedTimeItem(String urlText, Long totalBytes, Long wastedTimes) {
        super(urlText);
        this.totalBytes = totalBytes;
        this.wastedTimes = wastedTimes;
    }

    public Long getTotalBytes() {
        return totalBytes;
    }

    public Long getWastedTimes() {
        return wastedTimes;
    }
}
