/*
 * Holds one keyword's row for an HTML element in one of two shapes. The full shape compares
 * against competitors, with counts, word counts and TF-IDF plus their summary statistics and a
 * stuffing flag. The short shape, from the four-argument constructor, carries count and density
 * only. Fields are set at construction and only read afterwards.
 */
package com.calnobex.websiteauditor.modules.audit.data;

import com.calnobex.htmlparser.data.KeywordCount;

import java.util.DoubleSummaryStatistics;
import java.util.IntSummaryStatistics;

public class HTMLElementKeywordsData {

    private final String keyword;
    private final KeywordCount keywordCount;
    private final IntSummaryStatistics keywordCountStatistics;
    private final int wordCount;
    private final IntSummaryStatistics wordCountStatistics;
    private final double tfIdf;
    private final DoubleSummaryStatistics tfIdfStatistics;
    private final boolean keywordStuffing;
    private final double tfIdfScore;
    /**
     * Not final because only the four-argument constructor assigns it, after delegating; rows
     * built by the full constructor keep the default 0.0.
     */
    private double keywordDensity;


    /**
     * Mind the order: tfIdfScore comes before tfIdf, the reverse of the field declarations, so
     * swapping these two doubles at a call site still compiles.
     */
    public HTMLElementKeywordsData(String keyword, KeywordCount keywordCount, IntSummaryStatistics keywordCountStatistics, int wordCount, IntSummaryStatistics wordCountStatistics, double tfIdfScore, double tfIdf, DoubleSummaryStatistics tfIdfStatistics, boolean keywordStuffing) {
        this.keyword = keyword;
        this.keywordCount = keywordCount;
        this.keywordCountStatistics = keywordCountStatistics;
        this.wordCount = wordCount;
        this.wordCountStatistics = wordCountStatistics;
        this.tfIdfScore = tfIdfScore;
        this.tfIdf = tfIdf;
        this.tfIdfStatistics = tfIdfStatistics;
        this.keywordStuffing = keywordStuffing;
    }

    /**
     * A row with the keyword's count and density (percent of the element's words) alone; re-optimized
     * stands where the competitors' comparison would mark stuffing.
     */
    public HTMLElementKeywordsData(String keyword, KeywordCount keywordCount, double keywordDensity, boolean reOptimized) {
        // Rows built this way have null statistics objects and zero word count and TF-IDF values,
        // so callers must check for null before reading statistics. The re-optimized flag is
        // stored as keywordStuffing and comes back from isKeywordStuffing.
        this(keyword, keywordCount, null, 0, null, 0, 0, null, reOptimized);
        this.keywordDensity = keywordDensity;
    }

    public String getKeyword() {
        return keyword;
    }

    public KeywordCount getKeywordCount() {
        return keywordCount;
    }

    public IntSummaryStatistics getKeywordCountStatistics() {
        return keywordCountStatistics;
    }

    public int getWordCount() {
        return wordCount;
    }

    public IntSummaryStatistics getWordCountStatistics() {
        return wordCountStatistics;
    }

    public double getTfIdfScore() {
        return tfIdfScore;
    }

    public double getTfIdf() {
        return tfIdf;
    }

    public DoubleSummaryStatistics getTfIdfStatistics() {
        return tfIdfStatistics;
    }


    public double getKeywordDensity() {
        return keywordDensity;
    }

    public boolean isKeywordStuffing() {
        return keywordStuffing;
    }
}
