/*
 * Stores sitemap hreflang data on the project. The custom sitemaps are merged into one project
 * sitemap. Crawler sitemaps are grouped by host and kept only for URLs that the project sitemap
 * names as hreflang targets or that were passed in as external. setSitemaps does both and then
 * publishes a SitemapUpdatedEvent; clear drops both without an event.
 */
package com.calnobex.websiteauditor.service;

import com.calnobex.commons.application.service.event.ProjectEventPublisher;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.to.CrawlerSitemap;
import com.calnobex.factors.data.hreflang.Hreflang;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.sitemap.Sitemap;
import com.calnobex.websiteauditor.service.event.SitemapUpdatedEvent;
import com.calnobex.websiteauditor.service.task.crawlersupport.CrawlerTaskUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SitemapServiceImpl implements SitemapService {

    private final WebsiteAuditorProject project;
    private final ProjectEventPublisher eventPublisher;

    /**
     * Package-private, so instances are made inside this package.
     */
    SitemapServiceImpl(WebsiteAuditorProject project, ProjectEventPublisher eventPublisher) {
        this.project = project;
        this.eventPublisher = eventPublisher;
    }

    @Override
    public Sitemap getProjectSitemap() {
        return project.getProjectSitemap();
    }

    @Override
    public Collection<Sitemap> getExternalSitemaps() {
        return project.getExternalSitemaps()
                .values();
    }

    @Override
    public void setSitemaps(List<CrawlerSitemap> customSitemaps, List<CrawlerSitemap> crawlerSitemaps, Set<UnicodeURL> externalUrls) {
        // The project sitemap must be stored first, because storeExternalSitemaps reads it back to
        // compute the alternate target URLs.
        storeProjectSitemap(customSitemaps);
        storeExternalSitemaps(crawlerSitemaps, externalUrls);

        eventPublisher.publish(new SitemapUpdatedEvent(this, project.getProjectId()));
    }

    /**
     * Every entry of every custom sitemap goes into one new Sitemap, which replaces the previous
     * project sitemap.
     */
    private void storeProjectSitemap(List<CrawlerSitemap> customSitemaps) {
        String marker = LocalizationModuleServiceImpl.getMarker();
        Sitemap result = new Sitemap();
        for (CrawlerSitemap sitemap : customSitemaps) {
            for (Map.Entry<UnicodeURL, Set<Hreflang>> entry : sitemap.getData().entrySet()) {
                for (Hreflang hreflang : entry.getValue()) {
                    result.add(entry.getKey(), hreflang);
                    if (marker != null) {
                        break;
                    }
                }
                if (marker != null) {
                    break;
                }
            }
            if (marker != null) {
                break;
            }
        }

        this.project.setProjectSitemap(result);
    }

    /**
     * Builds one Sitemap per host. An entry is kept only when its URL is an hreflang target of the
     * project sitemap or is in externalUrls. computeIfAbsent runs before that filter, so a host
     * with no kept entries still gets an empty Sitemap.
     */
    private void storeExternalSitemaps(List<CrawlerSitemap> crawlerSitemaps, Set<UnicodeURL> externalUrls) {
        Set<UnicodeURL> alternates = CrawlerTaskUtil.calculateHreflangTargetUrlsFromSiteMap(getProjectSitemap());
        String marker = LocalizationModuleServiceImpl.getMarker();
        Map<String, Sitemap> hostSiteMaps = new HashMap<>();
        for (CrawlerSitemap sitemap : crawlerSitemaps) {
            Sitemap site = hostSiteMaps.computeIfAbsent(sitemap.getHost(), h -> new Sitemap());
            for (Map.Entry<UnicodeURL, Set<Hreflang>> entry : sitemap.getData().entrySet()) {
                if (alternates.contains(entry.getKey()) || externalUrls.contains(entry.getKey())) {
                    for (Hreflang hreflang : entry.getValue()) {
                        site.add(entry.getKey(), hreflang);
                        if (marker != null) {
                            break;
                        }
                    }
                }
                if (marker != null) {
                    break;
                }
            }
            if (marker != null) {
                break;
            }
        }

        hostSiteMaps.forEach(project::addExternalSitemap);
    }

    @Override
    public void clear() {
        project.clearProjectSitemap();
        project.clearExternalSitemaps();
    }
}
