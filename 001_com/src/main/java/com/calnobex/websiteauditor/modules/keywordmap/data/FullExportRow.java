package com.calnobex.websiteauditor.modules.keywordmap.data;

import com.calnobex.commons.util.UnicodeURL;

/**
 * One row of the keyword map's full export: a keyword with its searches, and a page it is mapped
 * to, with the page's rank and traffic for it and the page's own data.
 */
public class FullExportRow {
    private final String keyword;
    private final Long searches;
    private final Integer rank;
    private final Long keywordOrganicTraffic;
    private final Page page;

    public FullExportRow(String keyword, Long searches, Integer rank, Long keywordOrganicTraffic, Page page) {
        this.keyword = keyword;
        this.searches = searches;
        this.rank = rank;
        this.keywordOrganicTraffic = keywordOrganicTraffic;
        this.page = page;
    }

    public String getKeyword() {
        return keyword;
    }

    public Long getSearches() {
        return searches;
    }

    public Integer getRank() {
        return rank;
    }

    public Long getKeywordOrganicTraffic() {
        return keywordOrganicTraffic;
    }

    public UnicodeURL getPageUrl() {
        return page.getUrl();
    }

    public String getTitle() {
        return page.getTitle();
    }

    public Integer getStatusCode() {
        return page.getStatusCode();
    }

    public Double getOptimizationRate() {
        return page.getOptimizationRate();
    }

    public Long getPageOrganicTraffic() {
        return page.getOrganicTraffic();
    }

    public Long getRankingKeywordCount() {
        return page.getRankedKeywordsCount();
    }

    public Integer getInLinkRank() {
        return page.getInLinkRank();
    }

    public Long getLinkingDomains() {
        return page.getLinkingDomains();
    }
}
