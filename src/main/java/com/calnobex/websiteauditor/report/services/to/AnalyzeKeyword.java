package com.calnobex.websiteauditor.report.services.to;

/** A target keyword of the page: its TF-IDF score on the page and how often the page holds it. */
public class AnalyzeKeyword {
    private final String keyword;
    private final double tfIdfScore;
    private final int count;

    public AnalyzeKeyword(String keyword, double tfIdfScore, int count) {
        this.keyword = keyword;
        this.tfIdfScore = tfIdfScore;
        this.count = count;
    }

    public String getKeyword() {
        return keyword;
    }

    public double getTfIdfScore() {
        return tfIdfScore;
    }

    public int getCount() {
        return count;
    }
}
