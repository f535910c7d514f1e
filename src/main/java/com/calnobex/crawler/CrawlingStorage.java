package com.calnobex.crawler;

import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.crawler.fetcher.PageFetcher;
import com.calnobex.crawler.fetcher.PageFetcherImpl;
import com.calnobex.crawler.parser.PageParser;
import com.calnobex.crawler.parser.PageParserImpl;
import com.calnobex.crawler.robots.CrawlerBotChecker;
import com.calnobex.crawler.util.CrawlingUtil;
import com.calnobex.crawler.robots.RobotsManager;
import com.calnobex.crawler.to.CrawlerPage;
import com.calnobex.crawler.to.CrawlerResource;
import com.calnobex.crawler.to.CrawlerSitemap;
import com.calnobex.crawler.to.UrlData;
import com.calnobex.websiteauditor.data.OrphanSource;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.data.api.ISiteCrawlingSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What a crawl has seen and found: the URLs already queued, the crawled pages and resources, the
 * robots.txt files and sitemaps, and the URLs put off until the pages in scope are done (pages
 * past the click depth limit, URLs out of scope).
 */
public class CrawlingStorage implements CrawlerBotChecker, HreflangCrawlerMarker {
    /** How many redirects in a row are followed. */
    private static final int MAX_REDIRECT_DEPTH = 10;

    private final CrawlerContext context;
    private final PageFetcher fetcher;
    private final PageParser parser;
    private final RobotsManager robotsManager = new RobotsManager();
    private final Set<UnicodeURL> seenUrls = ConcurrentHashMap.newKeySet();
    private final Map<UnicodeURL, CrawlerPage> pages = new ConcurrentHashMap<>();
    private final Map<UnicodeURL, CrawlerResource> resources = new ConcurrentHashMap<>();
    private final Queue<UnicodeURL> clickLeafPages = new ConcurrentLinkedQueue<>();
    private final Queue<UrlData> notInScopeResources = new ConcurrentLinkedQueue<>();
    private final Set<UnicodeURL> markedUrls = ConcurrentHashMap.newKeySet();
    private final Map<UnicodeURL, Collection<OrphanSource>> orphanSources = new ConcurrentHashMap<>();
    private final List<CrawlerSitemap> projectSiteMaps = new ArrayList<>();
    private final List<CrawlerSitemap> externalSiteMaps = new ArrayList<>();
    private final AtomicInteger totalResourceCount = new AtomicInteger();
    private final AtomicInteger finishResourceCount = new AtomicInteger();
    private final AtomicInteger finishPagesCount = new AtomicInteger();

    public CrawlingStorage(CrawlerContext context) {
        this(context, new PageFetcherImpl(), new PageParserImpl());
    }

    public CrawlingStorage(CrawlerContext context, PageFetcher fetcher, PageParser parser) {
        this.context = context;
        this.fetcher = fetcher;
        this.parser = parser;
    }

    public PageFetcher getFetcher() {
        return fetcher;
    }

    public PageParser getParser() {
        return parser;
    }

    public RobotsManager getRobotsManager() {
        return robotsManager;
    }

    /** Keeps the robots.txt fetched for the host (IDN form without "www."); null when it has none. */
    public void updateRobots(String host, String content) {
        robotsManager.setRobots(host, content);
    }

    /** The robots.txt of the given URL's host, as fetched; null when it has none. */
    public String getRobotsContent(UnicodeURL url) {
        return url == null ? null : robotsManager.getContent(UnicodeURLUtil.getIdnHostWithoutWWW(url));
    }

    private String getRobotsBotName() {
        ISiteCrawlingSettings settings = context.getCrawlingSettings();
        return settings.isUseCustomRobotsInstruction() ? settings.getCustomRobotsInstruction() : settings.getPredefinedRobotsInstruction();
    }

    @Override
    public RobotsStatus getRobotsTxtStatus(UnicodeURL url) {
        String file = url.getFile();
        return robotsManager.getStatus(UnicodeURLUtil.getIdnHostWithoutWWW(url), file.isEmpty() ? "/" : file, getRobotsBotName());
    }

    @Override
    public Pair<RobotsStatus, Boolean> getXRobotsTagStatuses(List<String> xRobotsTags) {
        String bot = getRobotsBotName();
        boolean index = true;
        boolean follow = true;
        for (String tag : xRobotsTags) {
            String value = tag.toLowerCase(Locale.ENGLISH).trim();
            int colon = value.indexOf(':');
            if (colon != -1 && !value.substring(0, colon).contains("none") && !value.substring(0, colon).contains("noindex")) {
                String agent = value.substring(0, colon).trim();
                if (bot == null || !bot.toLowerCase(Locale.ENGLISH).contains(agent)) {
                    continue;
                }
                value = value.substring(colon + 1);
            }
            for (String directive : value.split(",")) {
                String d = directive.trim();
                if (d.equals("noindex") || d.equals("none")) {
                    index = false;
                }
                if (d.equals("nofollow") || d.equals("none")) {
                    follow = false;
                }
            }
        }
        return Pair.create(index ? RobotsStatus.ALLOW : RobotsStatus.DISALLOW, follow);
    }

    @Override
    public void markUrl(UnicodeURL url) {
        markedUrls.add(url);
    }

    @Override
    public boolean isMarked(UnicodeURL url) {
        return markedUrls.contains(url);
    }

    @Override
    public Set<UnicodeURL> getMarkedUrls() {
        return markedUrls;
    }

    /**
     * Registers the URL as seen and tells whether to fetch it now. A URL seen before is not fetched
     * again; a page past the click depth limit and a URL out of the project's scope are put off, and a page
     * the crawl's include or exclude filter leaves out is not fetched.
     */
    public boolean startCrawlIfNeeded(UrlData data, CrawlerContext context) {
        UnicodeURL url = data.getUrl();
        if (!seenUrls.add(url)) {
            return false;
        }
        totalResourceCount.incrementAndGet();
        ISiteCrawlingSettings settings = context.getCrawlingSettings();
        if (!context.isInScope(url)) {
            notInScopeResources.add(data);
            return false;
        }
        if (settings.isUseDepthLimit() && data.getClickDepth() > settings.getClickDepthLimit()
                && ResourceType.isPageType(url, settings.getHtmlExtensions())) {
            clickLeafPages.add(url);
            return false;
        }
        // a page the include or exclude filter leaves out is not crawled (the start page always is), nor a linked
        // page in an update of chosen pages
        return data.getClickDepth() == 0 || !ResourceType.isPageType(url, settings.getHtmlExtensions())
                || !context.isStartPagesOnly() && (!settings.isUseIncludeFilter() || CrawlingUtil.allowFilter(settings.getIncludeFilters(), url, true))
                && (!settings.isUseExcludeFilter() || CrawlingUtil.allowFilter(settings.getExcludeFilters(), url, false));
    }

    /** A predicate that may be interrupted. */
    @FunctionalInterface
    public interface InterruptiblePredicate<T> {
        boolean test(T item) throws InterruptedException;
    }

    /** Hands on each page put off for the click depth limit, removing those the predicate accepts; true if there were any. */
    public boolean removeEachClickLeafPagesIf(InterruptiblePredicate<UnicodeURL> predicate) throws InterruptedException {
        return removeEachIf(clickLeafPages, predicate);
    }

    /** Hands on each URL put off as out of scope, removing those the predicate accepts; true if there were any. */
    public boolean removeEachNotInScopeResourceIf(InterruptiblePredicate<UrlData> predicate) throws InterruptedException {
        return removeEachIf(notInScopeResources, predicate);
    }

    private static <T> boolean removeEachIf(Queue<T> queue, InterruptiblePredicate<T> predicate) throws InterruptedException {
        boolean any = false;
        List<T> kept = new ArrayList<>();
        T item;
        while ((item = queue.poll()) != null) {
            any = true;
            if (!predicate.test(item)) {
                kept.add(item);
            }
        }
        queue.addAll(kept);
        return any;
    }

    /** The redirect target with the redirect count to go on with, or null when the chain is too long. */
    public Pair<UnicodeURL, Integer> getRedirectedIfNeeded(UnicodeURL from, UnicodeURL to, int redirectDepth) {
        if (to == null || to.equals(from) || redirectDepth >= MAX_REDIRECT_DEPTH) {
            return null;
        }
        return Pair.create(to, redirectDepth);
    }

    public void putPage(CrawlerPage page) {
        Collection<OrphanSource> sources = orphanSources.get(page.getUrl());
        if (sources != null) {
            page.setOrphanSources(sources);
        }
        if (pages.put(page.getUrl(), page) == null) {
            finishPagesCount.incrementAndGet();
            finishResourceCount.incrementAndGet();
        }
    }

    public void putResource(CrawlerResource resource) {
        if (resources.put(resource.getUrl(), resource) == null) {
            finishResourceCount.incrementAndGet();
        }
    }

    /** Records where pages that no link leads to were found; they get it when crawled. */
    public void addOrphanSources(Map<UnicodeURL, ? extends Collection<OrphanSource>> sources) {
        sources.forEach((url, list) -> orphanSources.put(url, new ArrayList<>(list)));
    }

    /** Whether the URL has been queued (or put off) in this crawl. */
    public boolean isSeen(UnicodeURL url) {
        return seenUrls.contains(url);
    }

    public Collection<CrawlerPage> getPagesResult() {
        return new ArrayList<>(pages.values());
    }

    public Collection<CrawlerResource> getResourceResult() {
        return new ArrayList<>(resources.values());
    }

    public void addProjectSiteMap(CrawlerSitemap sitemap) {
        synchronized (projectSiteMaps) {
            projectSiteMaps.add(sitemap);
        }
    }

    public void addExternalSiteMap(CrawlerSitemap sitemap) {
        synchronized (externalSiteMaps) {
            externalSiteMaps.add(sitemap);
        }
    }

    public List<CrawlerSitemap> getProjectSiteMap() {
        synchronized (projectSiteMaps) {
            return new ArrayList<>(projectSiteMaps);
        }
    }

    public List<CrawlerSitemap> getExtSiteMaps() {
        synchronized (externalSiteMaps) {
            return new ArrayList<>(externalSiteMaps);
        }
    }

    public int getTotalResourceCount() {
        return totalResourceCount.get();
    }

    public int getFinishResourceCount() {
        return finishResourceCount.get();
    }

    public int getFinishPagesCount() {
        return finishPagesCount.get();
    }
}
