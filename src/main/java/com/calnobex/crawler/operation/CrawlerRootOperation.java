package com.calnobex.crawler.operation;

import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.CrawlingStorage;
import com.calnobex.websiteauditor.data.OrphanSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * A whole crawl: the crawl from the start URLs, then the search for orphan pages (sitemaps,
 * search engine) and the site's sitemaps, then the pages the project must keep. Orphan and kept
 * pages that the crawl did not reach are crawled after it, into the same storage. A step that
 * fails (a search engine that cannot be reached) does not stop the steps after it.
 */
public class CrawlerRootOperation extends SuccesiveCompositeOperation {
    private final CrawlerContext context;
    private final CrawlerOperation crawlerOperation;

    public CrawlerRootOperation(CrawlerContext context, CrawlerOperation crawlerOperation) {
        super(IStringKey.EMPTY, true);
        this.context = context;
        this.crawlerOperation = crawlerOperation;
        addSubOperation(crawlerOperation);
        addSubOperation(new CrawlerOrphanSearchCompositeOperation(this, context));
        addSubOperation(new CrawlerAddUndeletablePagesOperation(this, context));
    }

    public CrawlerContext getContext() {
        return context;
    }

    public CrawlingStorage getStorage() {
        return crawlerOperation.getStorage();
    }

    /** Crawls the orphan pages found that the crawl did not reach, recording where each was found. */
    void addOrphanUrls(Map<UnicodeURL, Collection<OrphanSource>> orphanUrlSources) throws InterruptedException {
        checkStopped();
        Map<UnicodeURL, Collection<OrphanSource>> unseen = new HashMap<>();
        orphanUrlSources.forEach((url, sources) -> {
            UnicodeURL normalized = context.normalizeUrl(url);
            if (!getStorage().isSeen(normalized)) {
                unseen.computeIfAbsent(normalized, key -> new ArrayList<>()).addAll(sources);
            }
        });
        if (!unseen.isEmpty()) {
            getStorage().addOrphanSources(unseen);
            addSubOperation(createFollowUpCrawl(unseen.keySet()));
        }
    }

    /** Crawls the pages the project keeps that the crawl did not reach. */
    void addUndeletablePages(Set<UnicodeURL> urls) throws InterruptedException {
        checkStopped();
        List<UnicodeURL> unseen = urls.stream()
                .map(context::normalizeUrl)
                .filter(url -> !getStorage().isSeen(url))
                .collect(Collectors.toList());
        if (!unseen.isEmpty()) {
            addSubOperation(createFollowUpCrawl(unseen));
        }
    }

    private CrawlerOperation createFollowUpCrawl(Collection<UnicodeURL> urls) {
        CrawlerOperation operation = new CrawlerOperation(context, getStorage(), urls);
        if (crawlerOperation.getFetchAdditionalConsumer() != null) {
            operation.setFetchAdditionalConsumer(crawlerOperation.getFetchAdditionalConsumer());
        }
        if (crawlerOperation.getParseAdditionalConsumer() != null) {
            operation.setParseAdditionalConsumer(crawlerOperation.getParseAdditionalConsumer());
        }
        return operation;
    }
}
