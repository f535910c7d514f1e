/*
 * Carries the results of a keyword map update to the code that applies them: the set of page URLs,
 * several maps keyed by page URL, and the keywords' search counts. The constructor stores each
 * collection without copying, and each getter returns it as stored. A change made through any
 * holder of one of these collections is therefore seen by all of them.
 */
package com.calnobex.websiteauditor.modules.keywordmap.process;

import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What an update of the keyword map found for its pages: their organic search data, page ranks and
 * referring domains, and the keywords' monthly searches.
 */
public class UpdateKeywordMapOperationResult {
    /**
     * The pages the update covered; the maps below use the same UnicodeURL keys.
     */
    private final Set<UnicodeURL> urls;
    /**
     * The ranking keywords of each page, as the ranked-keywords service gives them.
     */
    private final Map<UnicodeURL, Collection<TargetRankedKeyword>> rankingKeywordsByUrl;
    private final Map<UnicodeURL, TopPageData> topPagesData;
    private final Map<UnicodeURL, Integer> pageRanks;
    /**
     * The count of referring domains per page.
     */
    private final Map<UnicodeURL, Long> refDomainCounts;
    /**
     * Keyword and search-count pairs held in a list rather than a map, so order is kept and a
     * keyword may appear more than once.
     */
    private final List<Pair<String, Long>> keywordsSearches;

    public UpdateKeywordMapOperationResult(Set<UnicodeURL> urls, Map<UnicodeURL, Collection<TargetRankedKeyword>> rankingKeywordsByUrl,
                                           Map<UnicodeURL, TopPageData> topPagesData, Map<UnicodeURL, Integer> pageRanks,
                                           Map<UnicodeURL, Long> refDomainCounts, List<Pair<String, Long>> keywordsSearches) {
        this.urls = urls;
        this.rankingKeywordsByUrl = rankingKeywordsByUrl;
        this.topPagesData = topPagesData;
        this.pageRanks = pageRanks;
        this.refDomainCounts = refDomainCounts;
        this.keywordsSearches = keywordsSearches;
    }

    public Set<UnicodeURL> getUrls() {
        return urls;
    }

    public Map<UnicodeURL, Collection<TargetRankedKeyword>> getRankingKeywordsByUrl() {
        return rankingKeywordsByUrl;
    }

    public Map<UnicodeURL, TopPageData> getTopPagesData() {
        return topPagesData;
    }

    public Map<UnicodeURL, Integer> getPageRanks() {
        return pageRanks;
    }

    public Map<UnicodeURL, Long> getRefDomainCounts() {
        return refDomainCounts;
    }

    public List<Pair<String, Long>> getKeywordsSearches() {
        return keywordsSearches;
    }
}
