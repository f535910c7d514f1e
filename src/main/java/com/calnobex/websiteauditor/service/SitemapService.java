/*
 * Reads and replaces the project's sitemap hreflang data: one project sitemap plus a collection of
 * external sitemaps.
 */
package com.calnobex.websiteauditor.service;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.to.CrawlerSitemap;
import com.calnobex.websiteauditor.data.sitemap.Sitemap;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface SitemapService {

    Sitemap getProjectSitemap();

    Collection<Sitemap> getExternalSitemaps();

    /**
     * The custom sitemaps become the project sitemap, the crawler sitemaps the external ones.
     */
    void setSitemaps(List<CrawlerSitemap> customSitemaps, List<CrawlerSitemap> crawlerSitemaps, Set<UnicodeURL> externalUrls);

    void clear();
}
