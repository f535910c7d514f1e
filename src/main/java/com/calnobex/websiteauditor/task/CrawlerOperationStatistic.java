/*
 * Counts the URLs and pages found during a crawl in two atomic counters, so concurrent workers can
 * increment them and readers get current totals without locking; hasResult always reports true.
 */
package com.calnobex.websiteauditor.task;

import com.calnobex.commons.modules.concurrent.util.OperationStatistic;

import java.util.concurrent.atomic.AtomicInteger;

public class CrawlerOperationStatistic implements OperationStatistic {

    private AtomicInteger foundUrls = new AtomicInteger();
    private AtomicInteger foundPages = new AtomicInteger();

    @Override
    public boolean hasResult() {
        return true;
    }

    public int getFoundPages() {
        return foundPages.get();
    }

    public int getFoundUrls() {
        return foundUrls.get();
    }

    public void incrementUrls() {
        foundUrls.incrementAndGet();
    }

    public void incrementPages() {
        foundPages.incrementAndGet();
    }

}
