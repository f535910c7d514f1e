package com.calnobex.websiteauditor.service.task.crawlersupport;

import com.calnobex.websiteauditor.data.OrphanSource;

import java.util.EnumMap;
import java.util.Map;

/**
 * The tag that marks a page the crawler found only through an orphan source (the sitemap or a
 * search engine) and not through the site's links; one tag per source.
 */
public class OrphanTagDictionary {

    private final Map<OrphanSource, String> tags = new EnumMap<>(OrphanSource.class);

    public OrphanTagDictionary() {
        for (OrphanSource source : OrphanSource.values()) {
            tags.put(source, source.name());
        }
    }

    public String getTag(OrphanSource source) {
        return tags.get(source);
    }
}
