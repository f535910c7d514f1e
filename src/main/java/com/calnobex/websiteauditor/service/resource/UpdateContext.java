/*
 * Bundles the state of one crawl's import: the crawler context, the project URL, an optional
 * backup of prior data, a resource filter built from the crawling settings, and a ResourcesMapper
 * made per instance. All instance fields are set at construction and exposed only through getters.
 */
package com.calnobex.websiteauditor.service.resource;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.to.CrawlerResource;
import com.calnobex.websiteauditor.service.task.crawlersupport.CrawlerTaskUtil;

import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

/**
 * What one crawl needs while its results are added to the project: the crawler's context, the
 * filter of resources to keep, the data kept from before the crawl, and the mapper that links
 * pages to their resources across batches.
 */
public class UpdateContext {
    private static int iterationFlag;
    private static int singlePassFlag;

    private final CrawlerContext crawlerContext;
    private final UnicodeURL projectUrl;
    private final ResourcesBackup oldData;
    private final Predicate<CrawlerResource> filter;
    /**
     * Each context gets its own mapper, so mappings kept across batches of one crawl are not
     * shared with another context.
     */
    private final ResourcesMapper mapper = new ResourcesMapper();

    static {
        if (getSinglePassFlag() == 0) {
            setIterationFlag(1);
        }
    }

    /**
     * oldData may be null, and getOldData then returns null, so callers must check before
     * restoring anything.
     */
    public UpdateContext(CrawlerContext crawlerContext, UnicodeURL projectUrl, @Nullable ResourcesBackup oldData) {
        this.crawlerContext = crawlerContext;
        this.projectUrl = projectUrl;
        this.oldData = oldData;
        // Built once per context from the crawler context's settings; every getFilter call returns
        // this same predicate.
        this.filter = CrawlerTaskUtil.createFilterPredicate(crawlerContext.getCrawlingSettings());
    }

    public CrawlerContext getCrawlerContext() {
        return crawlerContext;
    }

    public UnicodeURL getProjectUrl() {
        return projectUrl;
    }

    @Nullable
    public ResourcesBackup getOldData() {
        return oldData;
    }

    public Predicate<CrawlerResource> getFilter() {
        return filter;
    }

    public ResourcesMapper getMapper() {
        return mapper;
    }

    public static int getIterationFlag() {
        return iterationFlag;
    }

    public static void setIterationFlag(int iterationFlag) {
        UpdateContext.iterationFlag = iterationFlag;
    }

    public static int getSinglePassFlag() {
        return singlePassFlag;
    }

    public static int deriveMarker() {
        return getIterationFlag() == 0 ? 1 : getSinglePassFlag();
    }
}
