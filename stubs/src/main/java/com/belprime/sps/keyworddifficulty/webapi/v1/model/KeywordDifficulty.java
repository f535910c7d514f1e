// Stand-in for the keyword-data web-API client (com.belprime.sps), which no package registry serves.
package com.belprime.sps.keyworddifficulty.webapi.v1.model;

/** How hard it is to rank for a keyword, 0-100. */
public class KeywordDifficulty {

    private final String keyword;
    private final Float difficulty;

    public KeywordDifficulty(String keyword, Float difficulty) {
        this.keyword = keyword;
        this.difficulty = difficulty;
    }

    public String getKeyword() {
        return keyword;
    }

    public Float getDifficulty() {
        return difficulty;
    }
}
