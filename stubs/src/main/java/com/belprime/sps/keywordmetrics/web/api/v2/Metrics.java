// Stand-in for the keyword-data web-API client (com.belprime.sps), which no package registry serves.
package com.belprime.sps.keywordmetrics.web.api.v2;

/** A keyword's monthly searches (-1 or -2 where unknown). */
public class Metrics {

    private final String keyword;
    private final long searches;

    public Metrics(String keyword, long searches) {
        this.keyword = keyword;
        this.searches = searches;
    }

    public String getKeyword() {
        return keyword;
    }

    public long getSearches() {
        return searches;
    }
}
