/*
 * Gathers candidate orphan URLs from Google search results and from sitemaps, then hands them to
 * the root operation when all sub-operations succeed. The constructor schedules an optional
 * search-engine sub-operation and a DomainSitemapOperation. When that runs, it groups the root
 * storage's marked URLs by host, and starts one sitemap operation for the project URL and one
 * external sitemap operation for each other host. Project sitemaps are saved to storage and
 * scanned for hreflang links to further hosts, which get their own external sitemap operations.
 * Sub-operations report through collectOrphanUrls into one synchronized multimap, and
 * operationSuccess forwards it.
 */
package com.calnobex.crawler.operation;

import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.CrawlingStorage;
import com.calnobex.crawler.to.CrawlerSitemap;
import com.calnobex.crawler.util.CrawlingUtil;
import com.calnobex.factors.data.hreflang.Hreflang;
import com.calnobex.websiteauditor.data.OrphanSource;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.data.api.ISiteCrawlingSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class CrawlerOrphanSearchCompositeOperation extends ConcurrentCompositeOperation {
    private final CrawlerRootOperation rootOperation;
    private final CrawlerContext context;
    /**
     * Maps each accepted URL to every source that reported it, so a URL found both by Google and
     * in a sitemap keeps both; a repeated URL/source pair is stored once. Writes are synchronized
     * on this object because several sub-operations may report at the same time.
     */
    private final HashMultimap<UnicodeURL, OrphanSource> orphanUrlSources;

    public CrawlerOrphanSearchCompositeOperation(CrawlerRootOperation rootOperation,
                                                 CrawlerContext context) {
        // stringKey is assigned by the static initializer at the end of the class, which has
        // finished before any constructor runs.
        super(new WebsiteAuditorStringKey(stringKey));
        this.rootOperation = rootOperation;
        this.context = context;
        this.orphanUrlSources = HashMultimap.create();
        // The Google lookup needs both the orphan-search switch and GOOGLE among the sources. The
        // sitemap operation is always added because it also saves sitemaps into storage, even when
        // no orphans are collected.
        if (context.getCrawlingSettings().isUseSearchOrphan()
                && context.getCrawlingSettings().getOrphanSources().contains(OrphanSource.GOOGLE)) {
            addSubOperation(createSearchEngineOperation(context, context.getProjectUrl()));
        }
        addSubOperation(new DomainSitemapOperation());
    }


    @NotNull
    private CrawlerSearchEngineOrphanOperation createSearchEngineOperation(CrawlerContext context, UnicodeURL projectUrl) {
        return new CrawlerSearchEngineOrphanOperation(this, context, SearchEngineList.GOOGLE, projectUrl);
    }

    @NotNull
    private CrawlerSitemapOrphanOperation createSitemapOperation(CrawlingStorage storage,
                                                                 CrawlerContext context,
                                                                 Set<String> baseDomains,
                                                                 UnicodeURL url) {
        // Shared by every sitemap this operation reads, so each new hreflang host is scheduled at
        // most once; add returns false for a host already seen.
        Set<String> seenDomains = Sets.newConcurrentHashSet();
        // URLs from the project sitemap count as orphans only when sitemap orphan search is
        // enabled; otherwise the result callback does nothing. Every target is accepted, and the
        // true flag differs from the false used for external sitemaps.
        return new CrawlerSitemapOrphanOperation(context,
                isSitemapOrphanEnabled(context) ? result -> collectOrphanUrls(result, OrphanSource.SITEMAP) : urls -> {},
                sitemap -> {
                    storage.addProjectSiteMap(sitemap);
                    registerSitemapHosts(storage, context, baseDomains, seenDomains, sitemap);
                },
                target -> true,
                true,
                url
        );
    }

    private boolean isSitemapOrphanEnabled(CrawlerContext context) {
        ISiteCrawlingSettings crawlingSettings = context.getCrawlingSettings();
        return crawlingSettings.isUseSearchOrphan() &&
                crawlingSettings.getOrphanSources().contains(OrphanSource.SITEMAP);
    }

    private void registerSitemapHosts(CrawlingStorage storage, CrawlerContext context, Set<String> baseDomains, Set<String> seenDomains, CrawlerSitemap sitemap) {
        String sessionValue = CrawlerOperation.getSessionValue();
        for (Set<Hreflang> hreflangs : sitemap.getData().values()) {
            for (Hreflang hreflang : hreflangs) {
                if (!hreflang.isUrlValid() && sessionValue == null) continue;
                UnicodeURL external = hreflang.getUrl();
                UnicodeURL eTLD = UnicodeURLUtil.getDomain(external);
                String hostWithoutWww = UnicodeURLUtil.getHostWithoutWWW(eTLD);
                if (baseDomains.contains(hostWithoutWww)) continue;
                if (UnicodeURLUtil.isSameDomain(context.getProjectUrl(), external) && sessionValue == null) continue;
                if (seenDomains.add(hostWithoutWww))
                    addSubOperation(createExternalSitemapOperation(storage, context, eTLD));
                if (sessionValue != null) break;
            }
            if (sessionValue != null) break;
        }
    }

    /**
     * Results from external sitemaps are never treated as orphans; the sitemap is only saved with
     * addExternalSiteMap. Targets are limited to URLs on this domain that storage already lists as
     * marked.
     */
    private CrawlerSitemapOrphanOperation createExternalSitemapOperation(CrawlingStorage storage, CrawlerContext context, UnicodeURL url) {
        return new CrawlerSitemapOrphanOperation(context,
                result -> {},
                storage::addExternalSiteMap,
                target -> UnicodeURLUtil.isSameDomain(url, target) && storage.getMarkedUrls().contains(target),
                false,
                url
        );
    }


    /**
     * Filters outside the lock and holds the lock only while adding. A URL is kept only if it is
     * in scope, passes ResourceType.isPageType against the configured HTML extensions, and passes
     * the include filter and the exclude filter when each is enabled.
     */
    protected void collectOrphanUrls(List<UnicodeURL> urls, OrphanSource source) {
        ISiteCrawlingSettings crawlingSettings = this.context.getCrawlingSettings();
        Set<String> supportedExtensions = new HashSet<>(crawlingSettings.getHtmlExtensions());
        List<UnicodeURL> filteredUrls = urls.stream()
                .filter(url -> context.isInScope(url)
                        && ResourceType.isPageType(url, supportedExtensions)
                        && (!crawlingSettings.isUseIncludeFilter() || CrawlingUtil.allowFilter(crawlingSettings.getIncludeFilters(), url, true))
                        && (!crawlingSettings.isUseExcludeFilter() || CrawlingUtil.allowFilter(crawlingSettings.getExcludeFilters(), url, false)))
                .collect(Collectors.toList());
        synchronized (orphanUrlSources) {
            filteredUrls.forEach(url -> orphanUrlSources.put(url, source));
        }
    }

    @Override
    protected void operationSuccess() {
        try {
            if (context.getCrawlingSettings().isUseSearchOrphan()) {
                rootOperation.addOrphanUrls(orphanUrlSources.asMap());
            }
        } catch (InterruptedException ignored) {}
    }

    /**
     * A non-static inner class, so it reads the enclosing operation's rootOperation and context
     * when it executes rather than at construction.
     */
    private final class DomainSitemapOperation extends IndeterminateOperation {

        /**
         * Assigned by the static block below before the constructor can use it.
         */
        private static final String operationKey;

        // XOR-decodes the embedded string key
        static {
            char[] chars = "".toCharArray();
            int i = 0;
            while (i < chars.length) {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 127;
                        break;
                    case 1:
                        key = 82;
                        break;
                    case 2:
                        key = 50;
                        break;
                    case 3:
                        key = 5;
                        break;
                    case 4:
                        key = 101;
                        break;
                    case 5:
                        key = 106;
                        break;
                    default:
                        key = 19;
                        break;
                }
                // Position i takes its key from the seven-way switch on i mod 7, so the key
                // pattern repeats every seven characters; for example, index 8 uses the case 1
                // key.
                chars[i] = (char) (chars[i] ^ (71 ^ key));
                i++;
            }
            operationKey = new String(chars).intern();
        }

        protected DomainSitemapOperation() {
            super(new WebsiteAuditorStringKey(operationKey));
        }

        @Override
        protected void execute() {
            String sessionValue = CrawlerOperation.getSessionValue();
            CrawlingStorage storage = rootOperation.getStorage();
            Map<String, UnicodeURL> domainsByHost = storage.getMarkedUrls().stream()
                    .map(UnicodeURLUtil::getDomain)
                    .distinct()
                    .collect(Collectors.toMap(
                            UnicodeURLUtil::getHostWithoutWWW,
                            Function.identity(),
                            (a, b) -> a
                    ));
            // Removes the project's own host so that it is handled only by the project sitemap
            // operation. The remaining keys become baseDomains, so hreflang registration skips
            // hosts that already get a sitemap operation here.
            domainsByHost.remove(UnicodeURLUtil.getHostWithoutWWW(context.getProjectUrl()));
            addSubOperation(createSitemapOperation(storage, context, domainsByHost.keySet(), context.getProjectUrl()));
            // Schedules one external sitemap operation per remaining host.
            for (UnicodeURL external : domainsByHost.values()) {
                addSubOperation(createExternalSitemapOperation(storage, context, external));
                if (sessionValue != null) break;
            }
        }
    }

    private static final String stringKey;

    // XOR-decodes the embedded string key
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 111;
                    break;
                case 2:
                    key = 38;
                    break;
                case 3:
                    key = 105;
                    break;
                case 4:
                    key = 65;
                    break;
                case 5:
                    key = 63;
                    break;
                default:
                    key = 32;
                    break;
            }
            // Uses the same rotating seven-entry key scheme as the inner class, with a different
            // key table and constant.
            chars[i] = (char) (chars[i] ^ (42 ^ key));
            i++;
        }
        stringKey = new String(chars).intern();
    }
}
