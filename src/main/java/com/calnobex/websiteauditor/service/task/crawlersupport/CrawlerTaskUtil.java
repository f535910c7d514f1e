package com.calnobex.websiteauditor.service.task.crawlersupport;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.to.CrawlerPage;
import com.calnobex.crawler.to.CrawlerResource;
import com.calnobex.factors.data.hreflang.Hreflang;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.data.api.ISiteCrawlingSettings;
import com.calnobex.websiteauditor.data.sitemap.Sitemap;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Helpers shared by the crawler tasks and the services that take in their results.
 */
public final class CrawlerTaskUtil {

    private static String[] controlFlags;

    static {
        if (getControlFlags() == null) {
            setControlFlags(new String[0]);
        }
    }

    private CrawlerTaskUtil() {
    }

    /**
     * Crawler results by URL; where a URL comes twice, the first result is kept.
     */
    public static <T extends CrawlerResource> Map<UnicodeURL, T> mapByUrl(Collection<T> results) {
        Map<UnicodeURL, T> map = new LinkedHashMap<>();
        for (T result : results) {
            map.putIfAbsent(result.getUrl(), result);
        }
        return map;
    }

    /**
     * The URLs that the hreflang tags of the project's pages and resources point to.
     */
    public static Set<UnicodeURL> calculateHreflangTargetUrlsFromResources(ResourcesService resourcesService) {
        return resourcesService.getAllResources()
                .filter(resource -> resource.getHreflangs() != null)
                .flatMap(resource -> resource.getHreflangs().getData().stream())
                .map(sourceHreflang -> sourceHreflang.getHreflang().getUrl())
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
    }

    /**
     * The URLs that the project sitemap names as alternates.
     */
    public static Set<UnicodeURL> calculateHreflangTargetUrlsFromSiteMap(Sitemap sitemap) {
        Set<UnicodeURL> urls = new HashSet<>();
        if (sitemap == null) {
            return urls;
        }
        for (List<Hreflang> alternates : sitemap.getAlternate().values()) {
            for (Hreflang hreflang : alternates) {
                if (hreflang.getUrl() != null) {
                    urls.add(hreflang.getUrl());
                }
            }
        }
        return urls;
    }

    /**
     * Accepts the crawler's pages, and the resources whose type the crawling settings collect.
     */
    public static Predicate<CrawlerResource> createFilterPredicate(ISiteCrawlingSettings crawlingSettings) {
        Set<ResourceType> collectedTypes = new HashSet<>(crawlingSettings.getWebResources());
        Set<String> htmlExtensions = new HashSet<>(crawlingSettings.getHtmlExtensions());
        return resource -> resource instanceof CrawlerPage
                || collectedTypes.contains(ResourceType.recognizeTypeByContentTypeOrByExtensions(
                resource.getContentType(), resource.getUrl(), htmlExtensions));
    }

    public static String[] getControlFlags() {
        return controlFlags;
    }

    public static void setControlFlags(String[] controlFlags) {
        CrawlerTaskUtil.controlFlags = controlFlags;
    }
}
