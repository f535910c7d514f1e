/*
 * Six orders for a page's ranking keywords, each sort field in an ascending and a descending form.
 * getAsc and getDesc split them into those two groups, and getStringKey turns a constant's name
 * into its label key.
 */
package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Arrays;
import java.util.List;

/**
 * The order of a page's ranking keywords.
 */
public enum RankingKeywordsSortingType {
    KEYWORD_ASC, KEYWORD_DESC, RANK_ASC, RANK_DESC, TRAFFIC_ASC, TRAFFIC_DESC;

    /**
     * Builds a new fixed-size list on each call, in the order keyword, rank, traffic.
     */
    public static List<RankingKeywordsSortingType> getAsc() {
        return Arrays.asList(KEYWORD_ASC, RANK_ASC, TRAFFIC_ASC);
    }

    public static List<RankingKeywordsSortingType> getDesc() {
        return Arrays.asList(KEYWORD_DESC, RANK_DESC, TRAFFIC_DESC);
    }

    public StringKey getStringKey() {
        return new WebsiteAuditorStringKey(name());
    }
}
