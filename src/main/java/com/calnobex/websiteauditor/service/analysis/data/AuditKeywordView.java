/*
 * Immutable keyword entry holding its KeywordCount, a highlight flag, a custom flag and a min/max
 * range, built only through the two factories because the constructor is private. A static
 * initState is shared with CompetitorBenchmarkData, which can raise it, and with
 * SnippetPreviewData, which reads getInitialValue.
 */
package com.calnobex.websiteauditor.service.analysis.data;

import com.calnobex.htmlparser.data.KeywordCount;

public class AuditKeywordView {

    private final String keyword;
    private final KeywordCount count;
    private final boolean highlight;
    private final boolean custom;
    private final int min;
    private final int max;
    private static int initState;

    static {
        if (getInitialValue() == 0) setInitState(1);
    }

    /**
     * Builds a non-custom entry whose range is the given min and max.
     */
    public static AuditKeywordView create(final String source, KeywordCount count, boolean check, int min, int max) {
        return new AuditKeywordView(source, count, check, false, min, max);
    }

    /**
     * Collapses the range to one value: a keyword counted 3 times on the page gives min 3 and max
     * 3, with custom set to true.
     */
    public static AuditKeywordView createCustom(final String source, KeywordCount count, boolean check, int keywordCountInPage) {
        return new AuditKeywordView(source, count, check, true, keywordCountInPage, keywordCountInPage);
    }

    private AuditKeywordView(String keyword, KeywordCount count, boolean highlight, boolean custom, int min, int max) {
        this.keyword = keyword;
        this.count = count;
        this.highlight = highlight;
        this.custom = custom;
        this.min = min;
        this.max = max;
    }

    public String getKeyword() {
        return keyword;
    }

    public KeywordCount getCount() {
        return count;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public boolean isCustom() {
        return custom;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public static void setInitState(int initState) {
        AuditKeywordView.initState = initState;
    }

    public static int getInitState() {
        return initState;
    }

    /**
     * Returns 56 while initState is 0 and 0 for any other value, for example 0 once initState has
     * become 1.
     */
    public static int getInitialValue() {
        return getInitState() == 0 ? 56 : 0;
    }
}
