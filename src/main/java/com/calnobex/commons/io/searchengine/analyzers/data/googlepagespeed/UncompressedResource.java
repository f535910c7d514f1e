package com.calnobex.commons.io.searchengine.analyzers.data.googlepagespeed;

/** A resource of the page that page speed finds could be made smaller (compressed, minified or optimized): its URL, its size and the bytes it would save, in bytes. */
public class UncompressedResource {
    private final String url;
    private final long size;
    private final long savings;

    public UncompressedResource(String url, long size, long savings) {
        this.url = url;
        this.size = size;
        this.savings = savings;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public long getSavings() {
        return savings;
    }
}
