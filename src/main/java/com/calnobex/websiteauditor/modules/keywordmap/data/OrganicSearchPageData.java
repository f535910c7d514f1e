/*
 * A mutable holder for one page's organic traffic, its ranking-keyword count and the ranking
 * keywords themselves. The count is a separate field and is not derived from the collection's
 * size.
 */
package com.calnobex.websiteauditor.modules.keywordmap.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * What organic search says of one page: its traffic, and the keywords it ranks for.
 */
public class OrganicSearchPageData {
    private long organicTraffic;
    private long rankingKeywordsCount;
    /**
     * Starts as an empty list, not null.
     */
    private Collection<RankingKeyword> rankingKeywords = Collections.emptyList();

    public long getOrganicTraffic() {
        return organicTraffic;
    }

    public void setOrganicTraffic(long organicTraffic) {
        this.organicTraffic = organicTraffic;
    }

    public long getRankingKeywordsCount() {
        return rankingKeywordsCount;
    }

    public void setRankingKeywordsCount(long rankingKeywordsCount) {
        this.rankingKeywordsCount = rankingKeywordsCount;
    }

    public Collection<RankingKeyword> getRankingKeywords() {
        return rankingKeywords;
    }

    public void setRankingKeywords(Collection<RankingKeyword> rankingKeywords) {
        // Copies the collection, so later changes to the caller's collection do not reach this
        // object; a null argument throws NullPointerException.
        this.rankingKeywords = new ArrayList<>(rankingKeywords);
    }
}
