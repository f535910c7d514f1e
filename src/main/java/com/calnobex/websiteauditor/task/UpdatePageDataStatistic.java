/*
 * Tracks page data update progress: each increment records one completed check for a URL in a
 * concurrent multiset, and getCheckedPages counts the URLs whose checks reach minChecks, shown
 * against pagesCount.
 */
package com.calnobex.websiteauditor.task;

import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.util.UnicodeURL;
import com.google.common.collect.ConcurrentHashMultiset;
import com.google.common.collect.Multiset;

public class UpdatePageDataStatistic implements OperationStatistic {

    // Total pages amount
    private int pagesCount;

    // Number of operations it requires to complete the update of one page
    private final int minChecks;

    // Multiset to store updated pages' counts
    private final Multiset<UnicodeURL> urlCounts;

    public UpdatePageDataStatistic(int pagesCount, int minChecks) {
        this.pagesCount = pagesCount;
        this.minChecks = minChecks;
        this.urlCounts = ConcurrentHashMultiset.create();
    }

    /**
     * Example: with minChecks 3 and URLs checked 3, 4 and 2 times, the result is 2; a URL never
     * incremented is absent and not counted.
     */
    public long getCheckedPages() {
        return urlCounts.entrySet().stream()
                .map(Multiset.Entry::getCount)
                .filter(integer -> integer >= minChecks)
                .count();
    }

    public long getPagesCount() {
        return pagesCount;
    }

    public void increment(UnicodeURL url) {
        urlCounts.add(url);
    }

    @Override
    public boolean hasResult() {
        return true;
    }

}
