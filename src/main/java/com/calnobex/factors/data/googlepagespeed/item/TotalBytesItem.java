/*
 * Holds a resource's URL text, through UrlItem, and its size in bytes as a nullable Long, both set
 * once in the constructor.
 */
package com.calnobex.factors.data.googlepagespeed.item;

/** A resource and its size in bytes. */
public class TotalBytesItem extends UrlItem {
    private static final long serialVersionUID = 1L;

    private final Long totalBytes;

    public TotalBytesItem(String urlText, Long totalBytes) {
        super(urlText);
        this.totalBytes = totalBytes;
    }

    public Long getTotalBytes() {
        return totalBytes;
    }
}
