/*
 * Pairs a host with a map from page URLs to their hreflang sets. The one-argument constructor
 * starts with an empty HashMap, while the other keeps the given map itself, so changes through
 * either reference are shared.
 */
package com.calnobex.crawler.to;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.hreflang.Hreflang;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CrawlerSitemap {
	private final String host;
    private final Map<UnicodeURL, Set<Hreflang>> data;

    public CrawlerSitemap(String host) {
        this.host = host;
        this.data = new HashMap<>();
    }

    public CrawlerSitemap(String host, Map<UnicodeURL, Set<Hreflang>> data) {
        this.host = host;
        this.data = data;
    }

    public String getHost() {
        return host;
    }

    public Map<UnicodeURL, Set<Hreflang>> getData() {
        return data;
    }
}
