package com.calnobex.websiteauditor.gui;

/**
 * A keyword's use in a page part of many elements (its links, its headings...).
 */
public class HTMLListParameterStatsTableRow {
    private final String keyword;
    private final int count;
    private final int uses;
    private final double density;

    public HTMLListParameterStatsTableRow(String keyword, int count, int uses, double density) {
        this.keyword = keyword;
        this.count = count;
        this.uses = uses;
        this.density = density;
    }

    public String getKeyword() {
        return keyword;
    }

    /** @return the keyword's occurrences in the part */
    public int getCount() {
        return count;
    }

    /** @return how many of the part's elements hold the keyword */
    public int getUses() {
        return uses;
    }

    /** @return the share of the part's words, in percent, that the keyword takes */
    public double getDensity() {
        return density;
    }
}
