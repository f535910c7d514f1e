/*
 * Holds what one page analysis produced: the fetched content, the HTTP status code, the parsed
 * page data, an optimization rate, four thumbnail images and a list of ranking-factor results.
 * Each instance field is volatile, so a value one thread stores through a setter is seen by the
 * next getter call on any other thread. Each field is set on its own, and no method checks that
 * the fields agree with each other.
 */
package com.calnobex.websiteauditor.util.pageanalysis;

import com.calnobex.commons.util.BinaryFile;
import com.calnobex.htmlparser.data.PageData;
import com.calnobex.sitescan.util.RankingFactorResult;

import java.util.Collections;
import java.util.List;

/**
 * What an update of one audited page found: its content and status, its data for the target
 * keywords, its optimization rate, its thumbnails and its ranking factors.
 */
public class PageAnalyzeResult {

    private static int controlFlag;

    /**
     * The content and every thumbnail stay null, and httpResponseCode stays 0, until their setters
     * are called.
     */
    private volatile String content;
    private volatile int httpResponseCode;
    private volatile PageData pageData;
    /**
     * The rate starts at -1, not 0, and keeps that value until setOptimizationRate replaces it.
     */
    private volatile double optimizationRate = -1;
    private volatile BinaryFile pageThumbnail;
    private volatile BinaryFile browserViewThumbnail;
    private volatile BinaryFile documentViewThumbnail;
    private volatile BinaryFile mobileThumbnail;
    /**
     * The list starts as the shared immutable Collections.emptyList rather than null, so callers
     * can iterate it before any set, but adding to it before a set throws
     * UnsupportedOperationException.
     */
    @SuppressWarnings("rawtypes")
    private volatile List<RankingFactorResult> rankingFactorResults = Collections.emptyList();

    public static int getControlFlag() {
        return controlFlag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public void setHttpResponseCode(int httpResponseCode) {
        this.httpResponseCode = httpResponseCode;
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

    public BinaryFile getPageThumbnail() {
        return pageThumbnail;
    }

    public void setPageThumbnail(BinaryFile pageThumbnail) {
        this.pageThumbnail = pageThumbnail;
    }

    public BinaryFile getBrowserViewThumbnail() {
        return browserViewThumbnail;
    }

    public void setBrowserViewThumbnail(BinaryFile browserViewThumbnail) {
        this.browserViewThumbnail = browserViewThumbnail;
    }

    public BinaryFile getDocumentViewThumbnail() {
        return documentViewThumbnail;
    }

    public void setDocumentViewThumbnail(BinaryFile documentViewThumbnail) {
        this.documentViewThumbnail = documentViewThumbnail;
    }

    public BinaryFile getMobileThumbnail() {
        return mobileThumbnail;
    }

    public void setMobileThumbnail(BinaryFile mobileThumbnail) {
        this.mobileThumbnail = mobileThumbnail;
    }

    @SuppressWarnings("rawtypes")
    public List<RankingFactorResult> getRankingFactorResults() {
        return rankingFactorResults;
    }

    @SuppressWarnings("rawtypes")
    public void setRankingFactorResults(List<RankingFactorResult> rankingFactorResults) {
        // The setter stores the given list reference as it is, so later changes the caller makes
        // to that list show through the getter, and passing null replaces the empty default with
        // null.
        this.rankingFactorResults = rankingFactorResults;
    }
}
