package com.calnobex.factors.data.googlepagespeed.item;

/** A resource, its size and the bytes that could be saved on it. */
public class TotalWastedBytesItem extends UrlItem {
    private static final long serialVersionUID = 1L;

    private final Long totalBytes;
    private final Long wastedBytes;

    public TotalWastedBytesItem(String urlText, Long totalBytes, Long wastedBytes) {
        super(urlText);
        this.totalBytes = totalBytes;
        this.wastedBytes = wastedBytes;
    }

    public Long getTotalBytes() {
        return totalBytes;
    }

    public Long getWastedBytes() {
        return wastedBytes;
    }
}
