/*
 * Tracks progress of a keyword map data update: increment records one finished operation for a
 * page id, addUpdateOperation raises how many operations each page needs, and getUpdatedPages
 * counts ids that have reached that number, against the total pagesCount.
 */
package com.calnobex.websiteauditor.task;

import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.google.common.collect.ConcurrentHashMultiset;
import com.google.common.collect.Multiset;

public class KeywordMapDataOperationStatistic implements OperationStatistic {

    // Total pages amount
    private int pagesCount;

    // Multiset to store updated pages' counts
    private final Multiset<String> counts;
    private boolean organicSearchComplete;
    private int updateOperations;

    public KeywordMapDataOperationStatistic(int pagesCount) {
        this.pagesCount = pagesCount;
        this.counts = ConcurrentHashMultiset.create();
    }

    /**
     * Example: with updateOperations 2 and counts {a:2, b:1}, only a qualifies and the result is
     * 1; with updateOperations 0, every recorded id counts.
     */
    public long getUpdatedPages() {
        return counts.entrySet().stream()
                .map(Multiset.Entry::getCount)
                .filter(integer -> integer >= updateOperations)
                .count();
    }

    public void increment(String id) {
        counts.add(id);
    }

    public int getPagesCount() {
        return pagesCount;
    }

    @Override
    public boolean hasResult() {
        // True once organic search is marked complete or any page id has been recorded.
        return organicSearchComplete || !counts.isEmpty();
    }

    public void addUpdateOperation() {
        updateOperations++;
    }

    public void organicSearchComplete() {
        organicSearchComplete = true;
    }

}
