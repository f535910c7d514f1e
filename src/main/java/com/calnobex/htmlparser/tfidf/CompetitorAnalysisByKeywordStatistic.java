package com.calnobex.htmlparser.tfidf;

import java.util.Set;

/** A term's use over the pages compared: on which pages it stands, how often, and its TF-IDF on each. */
public interface CompetitorAnalysisByKeywordStatistic {

    String getKeyword();

    /** @return the number of words of the term */
    int getWordsCount();

    /** @return the ids of the pages that hold the term (a copy the caller may change) */
    Set<String> getPagesWithKeyword();

    /** @return the term's TF-IDF over the pages that hold it, the page of {@link CompetitorAnalysisStatistic#YOUR_PAGE_ID} left out */
    RoundedDoubleSummaryStatistic getSummaryStatistic();

    double getTdIdfForPage(String pageId);

    int getKeywordOccurrenceOnThePage(String pageId);

    /** @return the number of pages that hold the term, the page given left out */
    int getOccurrenceOnPagesWithout(String pageId);
}
