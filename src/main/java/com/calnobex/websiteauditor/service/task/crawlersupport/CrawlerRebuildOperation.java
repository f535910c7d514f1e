/*
 * Builds a composite operation from a crawler root operation and, when one is given, the domain
 * data operation. The crawler's fetch and parse callbacks count URLs and pages into one shared
 * statistic and pass every parse result to the bulk handler. The getters expose the handler, the
 * domain operation and the statistic, so the caller can apply the gathered results and report
 * progress.
 */
package com.calnobex.websiteauditor.service.task.crawlersupport;

import com.calnobex.commons.application.modules.factors.util.UpdateProjectDomainFactorsCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.operation.CrawlerOperation;
import com.calnobex.crawler.operation.CrawlerOperationBuilder;
import com.calnobex.crawler.operation.CrawlerRootOperation;
import com.calnobex.websiteauditor.task.CrawlerOperationStatistic;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import org.jetbrains.annotations.Nullable;

/**
 * Crawls the whole site again from the project URL and, beside it, updates the domain data. The
 * parse results go to the bulk handler; the rebuild task applies them all once the crawl is done.
 */
public class CrawlerRebuildOperation extends ConcurrentCompositeOperation implements OperationStatisticProvider<OperationStatistic> {

    /**
     * The key of the operation's display name, which the constructor wraps in a
     * WebsiteAuditorStringKey for the superclass.
     */
    private static final String NAME_KEY = "";

    private final CrawlerRootOperation crawlerRootOperation;
    private final CrawlerBulkHandler bulkHandler;
    private final UpdateProjectDomainFactorsCompositeOperation domainDataOperation;
    /**
     * Written from the crawler callbacks and returned as this operation's statistic; each rebuild
     * operation has its own instance.
     */
    private final CrawlerOperationStatistic statistic = new CrawlerOperationStatistic();

    public CrawlerRebuildOperation(CrawlerContext context, CrawlerBulkHandler bulkHandler,
                                   @Nullable UpdateProjectDomainFactorsCompositeOperation domainDataOperation) {
        super(new WebsiteAuditorStringKey(NAME_KEY));
        this.bulkHandler = bulkHandler;
        this.domainDataOperation = domainDataOperation;

        // The parse consumer only queues results in the handler, whose accept adds to a concurrent
        // queue; the resources service is changed later, when push runs on the dispatch thread.
        CrawlerOperation crawlerOperation = new CrawlerOperationBuilder()
                .addFetchConsumer(fetchResults -> statistic.incrementUrls())
                .addParseConsumer(parseResults -> {
                    // Pages and other resources are both queued, but only pages raise the page
                    // count. Example: if the crawl fetches 10 URLs and parses 7 pages and 3
                    // images, the statistic shows 10 URLs and 7 pages, and all 10 results reach
                    // the handler.
                    if (parseResults.isPage()) {
                        statistic.incrementPages();
                    }
                    bulkHandler.accept(parseResults);
                })
                .build(context);
        // The root operation runs the crawler on the same crawler context the crawler operation
        // was built with.
        this.crawlerRootOperation = new CrawlerRootOperation(context, crawlerOperation);
        addSubOperation(crawlerRootOperation);
        // Without a domain data operation the rebuild is the crawl alone, and
        // getDomainDataOperation returns null.
        if (domainDataOperation != null) {
            addSubOperation(domainDataOperation);
        }
    }

    public CrawlerRootOperation getCrawlerRootOperation() {
        return crawlerRootOperation;
    }

    public CrawlerBulkHandler getBulkHandler() {
        return bulkHandler;
    }

    @Nullable
    public UpdateProjectDomainFactorsCompositeOperation getDomainDataOperation() {
        return domainDataOperation;
    }

    @Override
    public OperationStatistic getOperationStatistic() {
        return statistic;
    }
}
