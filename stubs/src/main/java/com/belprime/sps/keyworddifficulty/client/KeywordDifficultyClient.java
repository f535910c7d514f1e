// Stand-in for the keyword-data web-API client (com.belprime.sps), which no package registry serves.
package com.belprime.sps.keyworddifficulty.client;

import com.belprime.sps.keyworddifficulty.webapi.v1.model.KeywordDifficultyRequest;
import com.belprime.sps.keyworddifficulty.webapi.v1.model.KeywordDifficultyResponse;

import java.io.IOException;

/** Asks the keyword-difficulty service how hard keywords are to rank for. */
public interface KeywordDifficultyClient {

    KeywordDifficultyResponse getKeywordDifficulty(KeywordDifficultyRequest request) throws IOException, InterruptedException;
}
