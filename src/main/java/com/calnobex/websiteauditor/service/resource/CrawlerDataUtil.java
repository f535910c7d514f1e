/*
 * Static helpers that move crawler results into project pages and resources while keeping
 * page-to-resource links intact. copyResourceData, copyPageData and copyPageLinks write one
 * crawled item into an IResource or IPage, storing page info and link counts as factors in the
 * page's PopularityMap. applyRebuildResults and applyUpdateResults run these for each page found
 * in the crawl maps and replace its references with containers built by toPageContainer. Before
 * such a pass, collectResourceLinks or collectContainers record the old references by URL;
 * afterwards, restoreResourceLinks or relinkContainers give new references without a resource the
 * resource an old reference of the same URL had.
 */
package com.calnobex.websiteauditor.service.resource;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.crawler.to.CrawlerPage;
import com.calnobex.crawler.to.CrawlerResource;
import com.calnobex.crawler.to.CrawlerResourceContainer;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.factors.data.hreflang.Hreflang;
import com.calnobex.factors.data.hreflang.HreflangSource;
import com.calnobex.factors.data.hreflang.Hreflangs;
import com.calnobex.factors.data.hreflang.SourceHreflang;
import com.calnobex.sitescan.util.RankingFactorResult;
import com.calnobex.websiteauditor.data.ALinkResourceSource;
import com.calnobex.websiteauditor.data.AreaLinkResourceSource;
import com.calnobex.websiteauditor.data.ImageResourceSource;
import com.calnobex.websiteauditor.data.LinkRelResourceSource;
import com.calnobex.websiteauditor.data.OrphanSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.ResourceSource;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.data.util.AdditionalType;
import com.calnobex.websiteauditor.service.task.crawlersupport.OrphanTagDictionary;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Copies what the crawler found into the project's pages and resources, and keeps the links from
 * pages to resources in order while pages are rebuilt or updated.
 */
final class CrawlerDataUtil {

    private CrawlerDataUtil() {
    }

    /**
     * Status code, content type, size and robots instructions of a crawled URL.
     */
    static void copyResourceData(CrawlerResource next, IResource target) {
        target.setHttpStatusCode(next.getHttpStatusCode());
        target.setContentType(next.getContentType());
        target.setContentSize(next.getSize());
        // The noindex status comes from the target's existing instructions, not from next. If the
        // target has no instructions, or they hold no noindex result, ALLOW is used; the
        // robots.txt and X-Robots statuses come from next.
        RobotsStatus current = target.getRobotsInstructions() == null ? null : target.getRobotsInstructions().getNoIndexResult();
        target.setRobotsInstructions(new RobotsResult(next.getRobotsTxtStatus(),
                current == null ? RobotsStatus.ALLOW : current, next.getXRobotsStatus()));
    }

    /**
     * The page's info (title, meta tags, redirect, depth, sizes) and its hreflang tags; with
     * onlyIfAbsent the values the page already has are kept.
     */
    static void copyPageData(IPage page, CrawlerPage next, boolean onlyIfAbsent) {
        PopularityMap map = page.getPopularityMap();
        // With onlyIfAbsent, page info is written only while the map has no EXTRA_PAGE_INFO factor
        // yet; without it, page info is written every time.
        if (!onlyIfAbsent || map.getFactor(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE) == null) {
            // a page read without its click depth (an update of chosen pages) keeps the one it had
            PageInfo previous = page.getPageInfo();
            if (next.getPageInfo() != null && next.getPageInfo().getClickDepth() == null && previous != null) {
                next.getPageInfo().setClickDepth(previous.getClickDepth());
            }
            // next.getPageInfo() may be null, and putFactor still stores a factor holding null,
            // replacing any earlier page info.
            putFactor(map, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE, next.getPageInfo());
            // Full size is stored only when present, so an earlier FULL_SIZE factor survives a
            // crawl that has none.
            if (next.getPageInfo() != null && next.getPageInfo().getFullSize() != null) {
                putFactor(map, SearchEngineFactorsList.FULL_SIZE_PAGE_INFO_FACTOR_TYPE, next.getPageInfo().getFullSize());
            }
        }
        // Every hreflang from the crawl is tagged with source HTML. An empty result is stored as
        // null, so a later onlyIfAbsent call still sees the page as having none and fills them.
        if (!onlyIfAbsent || page.getHreflangs() == null) {
            List<SourceHreflang> hreflangs = new ArrayList<>();
            for (Hreflang hreflang : next.getHreflangs()) {
                hreflangs.add(new SourceHreflang(hreflang, HreflangSource.HTML));
            }
            page.setHreflangs(hreflangs.isEmpty() ? null : new Hreflangs(hreflangs));
        }
    }

    /**
     * The counts of links the page holds, all and external ones.
     */
    static void copyPageLinks(WebsiteAuditorPage page, CrawlerPage next, Predicate<UnicodeURL> isInternal) {
        // Counts only containers that have a link-type source and are valid resources. For
        // example, three valid link references of which isInternal rejects one, plus one invalid
        // link, give total 3 and external 1.
        int total = 0;
        int external = 0;
        for (CrawlerResourceContainer container : next.getResourcesContainers()) {
            if (container.getSource() != null && container.getSource().isLinkType() && container.isValidResource()) {
                total++;
                if (!isInternal.test(container.getUrl())) {
                    external++;
                }
            }
        }
        PopularityMap map = page.getPopularityMap();
        // Both counts are stored even when zero, overwriting earlier values.
        putFactor(map, SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE, total);
        putFactor(map, SearchEngineFactorsList.EXTERNAL_LINKS_FACTOR_TYPE, external);
    }

    /**
     * Tags a page found only through the sitemap or a search engine with its orphan source.
     */
    static void applyOrphanSources(WebsiteAuditorProject project, Collection<OrphanSource> sources, WebsiteAuditorPage page,
                                   OrphanTagDictionary dictionary) {
        // Works on a copy of the tags: existing tags stay first, each new tag is appended once,
        // and null tags from the dictionary are skipped. setTags always receives a non-null list,
        // even an empty one.
        List<String> tags = page.getTags() == null ? new ArrayList<>() : new ArrayList<>(page.getTags());
        for (OrphanSource source : sources) {
            String tag = dictionary.getTag(source);
            if (tag != null && !tags.contains(tag)) {
                tags.add(tag);
            }
        }
        page.setTags(tags);
    }

    /**
     * References of a page to URLs it holds (invalid ones included); those without a kind are no
     * resources of the page.
     */
    static boolean isResourceContainer(CrawlerResourceContainer container) {
        return container.getSource() != null;
    }

    /**
     * The container's URL is paired with a kind-specific ResourceSource; for an invalid reference,
     * the value of getNotUrl is set as the source's link.
     */
    static PageContainer toPageContainer(CrawlerResourceContainer container) {
        PageContainer pageContainer = new PageContainer(container.getUrl(), toResourceSource(container));
        if (container.isInvalidResource()) {
            pageContainer.getResourceSource().setLink(container.getNotUrl());
        }
        return pageContainer;
    }

    /**
     * Callers must pass only containers accepted by isResourceContainer, because switching on a
     * null source throws NullPointerException. A-tag links around an image also keep the
     * additional URL, area links keep nofollow, image and link-rel kinds keep their kind and text,
     * and any other kind gets a plain ResourceSource.
     */
    private static ResourceSource toResourceSource(CrawlerResourceContainer container) {
        String text = container.getAdditionalText();
        switch (container.getSource()) {
            case A_TAG:
                if (container.getAdditionalType() == AdditionalType.IMG_TYPE) {
                    return new ALinkResourceSource(text, UnicodeURLUtil.getURLOrNull(container.getAdditionalUrl()), container.getNofollow());
                }
                return new ALinkResourceSource(text, container.getNofollow(), container.getAdditionalType());
            case AREA_TAG:
                return new AreaLinkResourceSource(text, container.getNofollow());
            case IMG_TAG:
            case IMG_SRC_SET_TAG:
            case PICTURE_TAG:
                return new ImageResourceSource(container.getSource(), text);
            case LINK_REL_TAG:
            case LINK_REL_HEADER:
                return new LinkRelResourceSource(container.getSource(), text);
            default:
                return new ResourceSource(container.getSource());
        }
    }

    /**
     * The resources the pages' references are linked to, by URL.
     */
    static Map<UnicodeURL, IResource> collectResourceLinks(List<IPage> pages) {
        // When several references share a URL, the last one visited wins; references without a URL
        // or without a resource are skipped.
        Map<UnicodeURL, IResource> links = new HashMap<>();
        for (IPage page : pages) {
            for (PageContainer container : page.getPageContainers()) {
                if (container.getUrl() != null && container.getResource() != null) {
                    links.put(container.getUrl(), container.getResource());
                }
            }
        }
        return links;
    }

    /**
     * Gives each rebuilt page the final data the crawl has for it, references included.
     */
    static void applyRebuildResults(List<IPage> pages, Map<UnicodeURL, CrawlerPage> pagesResult,
                                    Map<UnicodeURL, CrawlerResource> resourcesResult) {
        // Pages in pagesResult get page data, resource data and new references. Pages found only
        // in resourcesResult get status, type, size and robots data. Pages in neither map stay
        // unchanged.
        for (IPage page : pages) {
            CrawlerPage next = pagesResult.get(page.getUrl());
            if (next != null) {
                // onlyIfAbsent is false, so crawl data overwrites what the page had.
                copyPageData(page, next, false);
                copyResourceData(next, page);
                // References are replaced wholesale by new containers, so their resource links are
                // kept only if restored from a map collected before this pass.
                page.setPageContainers(toPageContainers(next));
            } else {
                CrawlerResource resource = resourcesResult.get(page.getUrl());
                if (resource != null) {
                    copyResourceData(resource, page);
                }
            }
        }
    }

    /**
     * Fills only references that have no resource yet; existing links are kept, and URLs absent
     * from the map stay unlinked.
     */
    static void restoreResourceLinks(List<IPage> pages, Map<UnicodeURL, IResource> links) {
        for (IPage page : pages) {
            for (PageContainer container : page.getPageContainers()) {
                if (container.getResource() == null && container.getUrl() != null) {
                    IResource resource = links.get(container.getUrl());
                    if (resource != null) {
                        container.setResource(resource);
                    }
                }
            }
        }
    }

    /**
     * The pages' references, by the URL they point to.
     */
    static Map<UnicodeURL, List<PageContainer>> collectContainers(List<IPage> pages) {
        // Unlike collectResourceLinks, every reference per URL is kept in page order, including
        // those without a resource.
        Map<UnicodeURL, List<PageContainer>> containers = new HashMap<>();
        for (IPage page : pages) {
            for (PageContainer container : page.getPageContainers()) {
                if (container.getUrl() != null) {
                    containers.computeIfAbsent(container.getUrl(), url -> new ArrayList<>()).add(container);
                }
            }
        }
        return containers;
    }

    /**
     * Gives the updated pages what the crawl found for them; pages it did not reach keep their data.
     */
    static void applyUpdateResults(List<IPage> pages, Map<UnicodeURL, CrawlerPage> pagesResult,
                                   Map<UnicodeURL, CrawlerResource> resourcesResult, Predicate<UnicodeURL> isInternal) {
        for (IPage page : pages) {
            CrawlerPage next = pagesResult.get(page.getUrl());
            if (next != null) {
                copyPageData(page, next, false);
                // Link counts are written only for WebsiteAuditorPage instances; this is what sets
                // the update pass apart from applyRebuildResults, which never counts links.
                if (page instanceof WebsiteAuditorPage) {
                    copyPageLinks((WebsiteAuditorPage) page, next, isInternal);
                }
                copyResourceData(next, page);
                page.setPageContainers(toPageContainers(next));
            } else {
                CrawlerResource resource = resourcesResult.get(page.getUrl());
                if (resource != null) {
                    copyResourceData(resource, page);
                }
            }
        }
    }

    /**
     * Links the pages' new references to the resources that the old references of the same URL
     * were linked to.
     */
    static void relinkContainers(List<IPage> pages, Map<UnicodeURL, List<PageContainer>> oldContainers) {
        // For each URL, the first old reference that has a resource decides. For example, old
        // containers [no resource, R1, R2] for one URL link the new references of that URL to R1.
        Map<UnicodeURL, IResource> links = new HashMap<>();
        oldContainers.forEach((url, containers) -> containers.stream()
                .map(PageContainer::getResource)
                .filter(resource -> resource != null)
                .findFirst()
                .ifPresent(resource -> links.put(url, resource)));
        restoreResourceLinks(pages, links);
    }

    /**
     * Applies each page's ranking factor results to its PopularityMap in list order; pages with no
     * entry in results are untouched.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void updateFactors(Collection<IPage> pages, Map<UnicodeURL, List<RankingFactorResult>> results) {
        for (IPage page : pages) {
            List<RankingFactorResult> pageResults = results.get(page.getUrl());
            if (pageResults != null) {
                for (RankingFactorResult result : pageResults) {
                    result.apply(page.getPopularityMap());
                }
            }
        }
    }

    /**
     * Of two entries of one URL, the first is kept.
     */
    static <R extends IResource> R mergeResources(R first, R second) {
        // Has the shape of a map merge function, and the second argument is ignored.
        return first;
    }

    /**
     * Drops references with no kind, then converts the rest in crawler order.
     */
    private static List<PageContainer> toPageContainers(CrawlerPage page) {
        return page.getResourcesContainers().stream()
                .filter(CrawlerDataUtil::isResourceContainer)
                .map(CrawlerDataUtil::toPageContainer)
                .collect(Collectors.toList());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void putFactor(PopularityMap map, SearchEngineFactorType factorType, Object value) {
        // Each call builds a new factor bound to this map and replaces any earlier factor of the
        // same type.
        map.put(factorType, new SearchEngineFactor(map, factorType, value));
    }
}
