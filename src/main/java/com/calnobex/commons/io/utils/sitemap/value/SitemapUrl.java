package com.calnobex.commons.io.utils.sitemap.value;

import java.util.List;

/** One url entry of a sitemap: its location and the alternate links given with it. */
public class SitemapUrl {
    private final String location;
    private final List<SitemapLink> links;

    public SitemapUrl(String location, List<SitemapLink> links) {
        this.location = location;
        this.links = links;
    }

    public String getLocation() {
        return location;
    }

    public List<SitemapLink> getLinks() {
        return links;
    }
}
