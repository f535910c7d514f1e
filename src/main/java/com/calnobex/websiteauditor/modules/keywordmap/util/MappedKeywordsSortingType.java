/*
 * Six orders for a page's mapped keywords, each sort field in an ascending and a descending form.
 * getAsc and getDesc split them into those two groups, and getStringKey turns a constant's name
 * into its label key.
 */
package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Arrays;
import java.util.List;

/**
 * The order of a page's mapped keywords.
 */
public enum MappedKeywordsSortingType {
    KEYWORD_ASC, KEYWORD_DESC, SEARCHES_ASC, SEARCHES_DESC, RANK_ASC, RANK_DESC;

    /**
     * Builds a new fixed-size list on each call, in the order keyword, searches, rank.
     */
    public static List<MappedKeywordsSortingType> getAsc() {
        return Arrays.asList(KEYWORD_ASC, SEARCHES_ASC, RANK_ASC);
    }

    public static List<MappedKeywordsSortingType> getDesc() {
        return Arrays.asList(KEYWORD_DESC, SEARCHES_DESC, RANK_DESC);
    }

    public StringKey getStringKey() {
        return new WebsiteAuditorStringKey(name());
    }
}
