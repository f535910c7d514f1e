// Stand-in for the keyword-data web-API client (com.belprime.sps), which no package registry serves.
package com.belprime.sps.keyworddifficulty.webapi.v1.model;

import java.util.List;

/** The difficulties the service knows of the keywords asked for. */
public class KeywordDifficultyResponse {

    private final List<KeywordDifficulty> results;

    public KeywordDifficultyResponse(List<KeywordDifficulty> results) {
        this.results = results;
    }

    public List<KeywordDifficulty> getResults() {
        return results;
    }
}
