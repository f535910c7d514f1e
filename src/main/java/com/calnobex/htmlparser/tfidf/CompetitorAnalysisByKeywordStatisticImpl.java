/*
 * Gathers one term's results as TfIdfModuleStatisticComputer calls putPage once per page, then
 * answers lookups by page id. Occurrences and TF-IDF share keys in insertion order, so pages
 * holding the term come out in the order fed; the summary takes only the flagged scores.
 */
package com.calnobex.htmlparser.tfidf;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A term's occurrences and TF-IDF on each page (see {@link TfIdfModuleStatisticComputer}). */
public class CompetitorAnalysisByKeywordStatisticImpl implements CompetitorAnalysisByKeywordStatistic {

    private final String keyword;
    private final int wordsCount;
    private final Map<String, Integer> occurrences = new LinkedHashMap<>();
    private final Map<String, Double> tfIdf = new LinkedHashMap<>();
    private final RoundedDoubleSummaryStatistic summaryStatistic = new RoundedDoubleSummaryStatistic();

    public CompetitorAnalysisByKeywordStatisticImpl(String keyword, int wordsCount) {
        this.keyword = keyword;
        this.wordsCount = wordsCount;
    }

    /** Records the term's occurrences and TF-IDF on a page; pages without the term are not recorded. */
    void putPage(String pageId, int occurrence, double pageTfIdf, boolean inSummary) {
        // A zero count stores nothing, so such a page reads back as 0 occurrences and 0.0 TF-IDF
        // through getOrDefault.
        if (occurrence <= 0) {
            return;
        }
        occurrences.put(pageId, occurrence);
        tfIdf.put(pageId, pageTfIdf);
        // The computer passes false for YOUR_PAGE_ID, keeping the analyzed page out of the
        // competitors' summary.
        if (inSummary) {
            summaryStatistic.accept(pageTfIdf);
        }
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public int getWordsCount() {
        return wordsCount;
    }

    @Override
    public Set<String> getPagesWithKeyword() {
        return new LinkedHashSet<>(occurrences.keySet());
    }

    @Override
    public RoundedDoubleSummaryStatistic getSummaryStatistic() {
        return summaryStatistic;
    }

    @Override
    public double getTdIdfForPage(String pageId) {
        return tfIdf.getOrDefault(pageId, 0.0);
    }

    @Override
    public int getKeywordOccurrenceOnThePage(String pageId) {
        return occurrences.getOrDefault(pageId, 0);
    }

    @Override
    public int getOccurrenceOnPagesWithout(String pageId) {
        // If three pages hold the term, asking without one of them gives 2.
        return occurrences.size() - (occurrences.containsKey(pageId) ? 1 : 0);
    }
}
