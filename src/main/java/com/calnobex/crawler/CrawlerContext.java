package com.calnobex.crawler;

import com.calnobex.commons.io.captcha.util.CaptchaRequestor;
import com.calnobex.commons.io.pagereader.api.AuthorizationRequester;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.util.CrawlingUtil;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.websiteauditor.data.api.ISiteCrawlingSettings;

import java.net.MalformedURLException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** What one crawl works with: the project's URL, the crawler settings and the connection settings. */
public class CrawlerContext {
    private static int mode;
    private static int state = 1;

    private final UnicodeURL projectUrl;
    private final ISiteCrawlingSettings crawlingSettings;
    private final IProxifiedConnectionSettings connectionSettings;
    private final CrawlingUrlNormalizerFactory urlNormalizer;
    private AuthorizationRequester authorizationRequester;
    private boolean updateSitemap = true;
    private boolean startPagesOnly;
    private Set<UnicodeURL> undeletablePages = Collections.emptySet();
    private ISearchEngineSettings seSettings;
    private CaptchaRequestor captchaSettings;
    private SearchEngineManager searchEngineManager;
    private IFactorSettings factorSettings;

    public CrawlerContext(UnicodeURL projectUrl, ISiteCrawlingSettings crawlingSettings, IProxifiedConnectionSettings connectionSettings) {
        this.projectUrl = projectUrl;
        this.crawlingSettings = crawlingSettings;
        this.connectionSettings = connectionSettings;
        this.urlNormalizer = !crawlingSettings.isIgnoreUrlParameters() ? null
                : crawlingSettings.isUseAllUrlParameters() ? CrawlingUrlNormalizerFactory.createIgnoreAll()
                : CrawlingUrlNormalizerFactory.createIgnoreList(crawlingSettings.getIgnoredUrlParameters());
    }

    public UnicodeURL getProjectUrl() {
        return projectUrl;
    }

    public ISiteCrawlingSettings getCrawlingSettings() {
        return crawlingSettings;
    }

    public IProxifiedConnectionSettings getConnectionSettings() {
        return connectionSettings;
    }

    public AuthorizationRequester getAuthorizationRequester() {
        return authorizationRequester;
    }

    public CrawlerContext setAuthorizationRequester(AuthorizationRequester authorizationRequester) {
        this.authorizationRequester = authorizationRequester;
        return this;
    }

    /** Whether the crawl also reads the site's sitemaps. */
    public boolean isUpdateSitemap() {
        return updateSitemap;
    }

    public CrawlerContext setUpdateSitemap(boolean updateSitemap) {
        this.updateSitemap = updateSitemap;
        return this;
    }

    /** Whether the crawl reads only the pages it starts from (an update of chosen pages), not the pages they link to. */
    public boolean isStartPagesOnly() {
        return startPagesOnly;
    }

    public CrawlerContext setStartPagesOnly(boolean startPagesOnly) {
        this.startPagesOnly = startPagesOnly;
        return this;
    }

    /** Pages the project keeps even when the crawl does not reach them. */
    public Set<UnicodeURL> getUndeletablePages() {
        return undeletablePages;
    }

    public CrawlerContext setUndeletablePages(Collection<UnicodeURL> undeletablePages) {
        this.undeletablePages = Collections.unmodifiableSet(new HashSet<>(undeletablePages));
        return this;
    }

    /** Search engine settings for the search of orphan pages in search engines. */
    public ISearchEngineSettings getSeSettings() {
        return seSettings;
    }

    public CaptchaRequestor getCaptchaSettings() {
        return captchaSettings;
    }

    public SearchEngineManager getSearchEngineManager() {
        return searchEngineManager;
    }

    /** The settings the factor checks of an update of pages are made with. */
    public IFactorSettings getFactorSettings() {
        return factorSettings;
    }

    public CrawlerContext setSearchEngineSettings(ISearchEngineSettings seSettings, CaptchaRequestor captchaSettings,
                                                  SearchEngineManager searchEngineManager) {
        this.seSettings = seSettings;
        this.captchaSettings = captchaSettings;
        this.searchEngineManager = searchEngineManager;
        return this;
    }

    /** Whether the URL lies within the project: its domain (and subdomains, if set) and folder. */
    public boolean isInScope(UnicodeURL url) {
        return CrawlingUtil.isInScope(projectUrl, url, crawlingSettings.isUseSubDomain());
    }

    /**
     * The URL with the URL parameters dropped that the settings say to ignore. The normalizer's
     * separators stand in a hidden string table; while that table is empty the normalizer cannot
     * split a URL, and the URL is kept as it is.
     */
    public UnicodeURL normalizeUrl(UnicodeURL url) {
        if (url == null || urlNormalizer == null) {
            return url;
        }
        try {
            return urlNormalizer.normalizeUrl(url);
        } catch (MalformedURLException | NullPointerException | IndexOutOfBoundsException e) {
            return url;
        }
    }

    public static int getMode() {
        return mode;
    }

    public static int getState() {
        return state;
    }

    public static void setState(int value) {
        state = value;
    }
}
