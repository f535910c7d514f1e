package com.calnobex.commons.io.utils.sitemap.value;

import java.util.List;

/** A sitemap file's URL set. */
public class SitemapUrlSet {
    private final List<SitemapUrl> sitemapUrls;

    public SitemapUrlSet(List<SitemapUrl> sitemapUrls) {
        this.sitemapUrls = sitemapUrls;
    }

    public List<SitemapUrl> getSitemapUrls() {
        return sitemapUrls;
    }
}
