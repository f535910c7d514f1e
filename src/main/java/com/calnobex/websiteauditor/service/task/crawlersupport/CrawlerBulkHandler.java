package com.calnobex.websiteauditor.service.task.crawlersupport;

import com.calnobex.crawler.parser.ParseResults;
import com.calnobex.websiteauditor.service.resource.ResourcesService;
import com.calnobex.websiteauditor.service.resource.UpdateContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

/**
 * Gathers the crawler's parse results while a rebuild runs (on the crawler's threads) and hands
 * them to the resources service in bulk on {@link #push()} (on the dispatch thread). The first push
 * replaces the project's old pages and resources, whose user data the context's backup restores.
 */
public class CrawlerBulkHandler implements Consumer<ParseResults> {

    private final ResourcesService resourcesService;
    private final UpdateContext context;
    private final ConcurrentLinkedQueue<ParseResults> results = new ConcurrentLinkedQueue<>();
    private boolean cleared;

    public CrawlerBulkHandler(ResourcesService resourcesService, UpdateContext context) {
        this.resourcesService = resourcesService;
        this.context = context;
    }

    @Override
    public void accept(ParseResults parseResults) {
        results.add(parseResults);
    }

    public void push() {
        assert SwingUtilities.isEventDispatchThread();

        if (!cleared) {
            resourcesService.clear();
            cleared = true;
        }
        List<ParseResults> batch = new ArrayList<>();
        ParseResults next;
        while ((next = results.poll()) != null) {
            batch.add(next);
        }
        if (!batch.isEmpty()) {
            resourcesService.addResults(batch, context);
        }
    }

    public UpdateContext getContext() {
        return context;
    }
}
