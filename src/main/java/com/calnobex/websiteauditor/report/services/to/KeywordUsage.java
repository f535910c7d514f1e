package com.calnobex.websiteauditor.report.services.to;

/** How many times an element of the page holds a keyword, against the competitors' average. */
public class KeywordUsage implements Comparable<KeywordUsage> {
    private final int count;
    private final double competitorsAverage;

    public KeywordUsage(int count, double competitorsAverage) {
        this.count = count;
        this.competitorsAverage = competitorsAverage;
    }

    public int getCount() {
        return count;
    }

    public double getCompetitorsAverage() {
        return competitorsAverage;
    }

    @Override
    public int compareTo(KeywordUsage other) {
        return Integer.compare(count, other.count);
    }
}
