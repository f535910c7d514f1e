package com.calnobex.htmlparser.tfidf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The terms of a page and its competitors' pages, each with its use on every page (see
 * {@link TfIdfModuleStatisticComputer}); pages are known by an id (the analyzed page by {@link #YOUR_PAGE_ID}).
 */
public class CompetitorAnalysisStatistic {

    public static final String YOUR_PAGE_ID = "Your page";

    private final Map<String, CompetitorAnalysisByKeywordStatistic> keywordStatistics;
    private final Map<String, Integer> totalWordsOnPages;
    private Map<String, String> idUrlMap = Collections.emptyMap();

    public CompetitorAnalysisStatistic(Map<String, CompetitorAnalysisByKeywordStatistic> keywordStatistics,
                                       Map<String, Integer> totalWordsOnPages) {
        this.keywordStatistics = keywordStatistics;
        this.totalWordsOnPages = totalWordsOnPages;
    }

    public Collection<CompetitorAnalysisByKeywordStatistic> getKeywordStatistics() {
        return Collections.unmodifiableCollection(keywordStatistics.values());
    }

    /** @return the statistic of the term, or one of a term that no page holds */
    public CompetitorAnalysisByKeywordStatistic getStatisticForKeyword(String keyword) {
        CompetitorAnalysisByKeywordStatistic statistic = keyword == null ? null : keywordStatistics.get(String.join(" ", TfIdfModuleStatisticComputer.words(keyword)));
        return statistic != null ? statistic
                : new CompetitorAnalysisByKeywordStatisticImpl(keyword, keyword == null ? 0 : TfIdfModuleStatisticComputer.words(keyword).size());
    }

    public int getKeywordOccurrenceOnPage(String keyword, String pageId) {
        return getStatisticForKeyword(keyword).getKeywordOccurrenceOnThePage(pageId);
    }

    /** @return the number of words of the page's text */
    public int getTotalKeywordsOnThePage(String pageId) {
        return totalWordsOnPages.getOrDefault(pageId, 0);
    }

    /** @return the ids of the pages compared, the analyzed page first */
    public List<String> getAllPageIds() {
        return new ArrayList<>(totalWordsOnPages.keySet());
    }

    /** @return the pages' URLs by their ids, in the pages' order */
    public Map<String, String> getIdUrlMap() {
        return idUrlMap;
    }

    public void setIdUrlMap(Map<String, String> idUrlMap) {
        this.idUrlMap = new LinkedHashMap<>(idUrlMap);
    }
}
