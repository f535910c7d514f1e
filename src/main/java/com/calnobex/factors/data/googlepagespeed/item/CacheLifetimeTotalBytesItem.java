package com.calnobex.factors.data.googlepagespeed.item;

/** A resource, how long, in ms, it is cached and its size in bytes. */
public class CacheLifetimeTotalBytesItem extends UrlItem {
    private static final long serialVersionUID = 1L;

    private final Long cacheLifetimeMs;
    private final Long totalBytes;

    public CacheLifetimeTotalBytesItem(String urlText, Long cacheLifetimeMs, Long totalBytes) {
        super(urlText);
        this.cacheLifetimeMs = cacheLifetimeMs;
        this.totalBytes = totalBytes;
    }

    public Long getCacheLifetimeMs() {
        return cacheLifetimeMs;
    }

    public Long getTotalBytes() {
        return totalBytes;
    }
}
