package com.calnobex.commons.io.utils.sitemap.value;

import java.util.List;

/** A sitemap index file: the sitemaps it lists. */
public class SitemapIndex {
    private final List<Sitemap> sitemaps;

    public SitemapIndex(List<Sitemap> sitemaps) {
        this.sitemaps = sitemaps;
    }

    public List<Sitemap> getSitemaps() {
        return sitemaps;
    }
}
