package com.calnobex.htmlparser.data;

import java.io.Serializable;

/**
 * A keyword of a page with its occurrences in the whole page.
 */
public class HTMLPageKeywordInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String keyword;
    private final KeywordInfo keywordInfo;
    private final boolean important;

    public HTMLPageKeywordInfo(String keyword, KeywordInfo keywordInfo) {
        this(keyword, keywordInfo, false);
    }

    public HTMLPageKeywordInfo(String keyword, KeywordInfo keywordInfo, boolean important) {
        this.keyword = keyword;
        this.keywordInfo = keywordInfo;
        this.important = important;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getQuery() {
        return keyword;
    }

    public KeywordInfo getKeywordInfo() {
        return keywordInfo;
    }

    /**
     * @return true for one of the page's target keywords
     */
    public boolean isImportant() {
        return important;
    }
}
