package com.calnobex.websiteauditor.gui;

/**
 * A keyword's use in a page part of one text (its title, its meta description).
 */
public class HTMLStringParameterStatsTableRow {
    private final String keyword;
    private final int count;
    private final double density;
    private final int prominence;

    public HTMLStringParameterStatsTableRow(String keyword, int count, double density, int prominence) {
        this.keyword = keyword;
        this.count = count;
        this.density = density;
        this.prominence = prominence;
    }

    public String getKeyword() {
        return keyword;
    }

    /** @return the keyword's occurrences in the text */
    public int getCount() {
        return count;
    }

    /** @return the share of the text's words, in percent, that the keyword takes */
    public double getDensity() {
        return density;
    }

    /** @return how near the text's start the keyword stands, in percent (0 where it is missing) */
    public int getProminence() {
        return prominence;
    }
}
