package com.calnobex.crawler.to;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.factors.data.hreflang.Hreflang;
import com.calnobex.websiteauditor.data.OrphanSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** A crawled page: what was found out about it and the links and resources it refers to. */
public class CrawlerPage extends CrawlerResource {
    private final PageInfo pageInfo;
    private final List<CrawlerResourceContainer> resourcesContainers = new ArrayList<>();
    private final Set<Hreflang> hreflangs = new LinkedHashSet<>();
    private Collection<OrphanSource> orphanSources;

    public CrawlerPage(UnicodeURL url, int httpStatusCode, String contentType, long size, PageInfo pageInfo) {
        super(url, httpStatusCode, contentType, size);
        this.pageInfo = pageInfo;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<CrawlerResourceContainer> getResourcesContainers() {
        synchronized (resourcesContainers) {
            return new ArrayList<>(resourcesContainers);
        }
    }

    public void add(CrawlerResourceContainer container) {
        synchronized (resourcesContainers) {
            resourcesContainers.add(container);
        }
    }

    /** The hreflang alternates the page names in its link tags. */
    public Set<Hreflang> getHreflangs() {
        return Collections.unmodifiableSet(hreflangs);
    }

    public void addHreflang(Hreflang hreflang) {
        hreflangs.add(hreflang);
    }

    /** Where the page was found when no link leads to it (sitemap, search engine); null for linked pages. */
    public Collection<OrphanSource> getOrphanSources() {
        return orphanSources;
    }

    public void setOrphanSources(Collection<OrphanSource> orphanSources) {
        this.orphanSources = orphanSources;
    }
}
