package com.calnobex.commons.io.searchengine.analyzers.data.googlepagespeed;

/** A resource of the page served without a long enough cache lifetime: its URL and the lifetime it has, in milliseconds (0 where none is set). */
public class UncachableResource {
    private final String url;
    private final long cacheLifetime;

    public UncachableResource(String url, long cacheLifetime) {
        this.url = url;
        this.cacheLifetime = cacheLifetime;
    }

    public String getUrl() {
        return url;
    }

    public long getCacheLifetime() {
        return cacheLifetime;
    }
}
