package com.calnobex.websiteauditor.modules.keywordmap.data;

import com.calnobex.commons.util.UnicodeURL;

/**
 * One row of the keyword map's full export: a keyword with its searches, and a page it is mapped
 * to, with the page's rank and traffic for it and the page's own data. A keyword mapped to no page
 * has no page, a page with no keyword has no keyword.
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
        return page == null ? null : page.getUrl();
    }

    public String getTitle() {
        return page == null ? null : page.getTitle();
    }

    public Integer getStatusCode() {
        return page == null ? null : page.getStatusCode();
    }

    public Double getOptimizationRate() {
        return page == null ? null : page.getOptimizationRate();
    }

    public Long getPageOrganicTraffic() {
        return page == null ? null : page.getOrganicTraffic();
    }

    public Long getRankingKeywordCount() {
        return page == null ? null : page.getRankedKeywordsCount();
    }

    public Integer getInLinkRank() {
        return page == null ? null : page.getInLinkRank();
    }

    public Long getLinkingDomains() {
        return page == null ? null : page.getLinkingDomains();
    }
}
