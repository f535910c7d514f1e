/*
 * Holds one competitor page's data. The fields given at construction are fixed, while the page
 * analysis, the optimization rate and the link and search figures are filled in later through
 * setters, each volatile so a value set on one thread is seen on others.
 */
package com.calnobex.websiteauditor.util.pageanalysis;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.htmlparser.data.PageData;

import java.util.List;

/**
 * What an update found of one competitor's page: the target keywords it was found for, its HTML and analysis, its
 * optimization rate, whether the page audit includes it, and its link and search data.
 */
public class CompetitorAnalyzeResult {
    private final UnicodeURL url;
    /**
     * The page's HTML as read; FindAndUpdateCompetitorsCompositeOperation only builds a result
     * when reading gave non-null content.
     */
    private final String content;
    /**
     * FindAndUpdateCompetitorsCompositeOperation sets it true for the first INCLUDED_COMPETITORS
     * results read, in search order.
     */
    private final boolean include;
    /**
     * The target keywords whose search results held this URL, in the order they were searched.
     */
    private final List<String> keywords;
    /**
     * Null until setPageData is called.
     */
    private volatile PageData pageData;
    /**
     * -1 marks a rate not yet set, matching the optimization operation's default.
     */
    private volatile double optimizationRate = -1;
    /**
     * This and the other counts and ranks below start at 0 until their setters run, so 0 may mean
     * the figure was not yet fetched.
     */
    private volatile long sitesLinkingToPage;
    private volatile long sitesLinkingToDomain;
    private volatile int inLinkRank;
    private volatile int domainInLinkRank;
    private volatile long rankingKeywords;
    private volatile long traffic;

    public CompetitorAnalyzeResult(UnicodeURL url, String content, boolean include, List<String> keywords) {
        this.url = url;
        this.content = content;
        this.include = include;
        this.keywords = keywords;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public boolean isInclude() {
        return include;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public PageData getPageData() {
        return pageData;
    }

    public void setPageData(PageData pageData) {
        this.pageData = pageData;
    }

    public double getOptimizationRate() {
        return optimizationRate;
    }

    public void setOptimizationRate(double optimizationRate) {
        this.optimizationRate = optimizationRate;
    }

    public long getSitesLinkingToPage() {
        return sitesLinkingToPage;
    }

    public void setSitesLinkingToPage(long sitesLinkingToPage) {
        this.sitesLinkingToPage = sitesLinkingToPage;
    }

    public long getSitesLinkingToDomain() {
        return sitesLinkingToDomain;
    }

    public void setSitesLinkingToDomain(long sitesLinkingToDomain) {
        this.sitesLinkingToDomain = sitesLinkingToDomain;
    }

    public int getInLinkRank() {
        return inLinkRank;
    }

    public void setInLinkRank(int inLinkRank) {
        this.inLinkRank = inLinkRank;
    }

    public int getDomainInLinkRank() {
        return domainInLinkRank;
    }

    public void setDomainInLinkRank(int domainInLinkRank) {
        this.domainInLinkRank = domainInLinkRank;
    }

    public long getRankingKeywords() {
        return rankingKeywords;
    }

    public void setRankingKeywords(long rankingKeywords) {
        this.rankingKeywords = rankingKeywords;
    }

    public long getTraffic() {
        return traffic;
    }

    public void setTraffic(long traffic) {
        this.traffic = traffic;
    }
}
