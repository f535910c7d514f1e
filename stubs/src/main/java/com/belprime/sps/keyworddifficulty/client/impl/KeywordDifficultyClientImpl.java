// Stand-in for the keyword-data web-API client (com.belprime.sps), which no package registry serves.
package com.belprime.sps.keyworddifficulty.client.impl;

import com.belprime.sps.SpsServer;
import com.belprime.sps.keyworddifficulty.client.KeywordDifficultyClient;
import com.belprime.sps.keyworddifficulty.webapi.v1.model.KeywordDifficulty;
import com.belprime.sps.keyworddifficulty.webapi.v1.model.KeywordDifficultyRequest;
import com.belprime.sps.keyworddifficulty.webapi.v1.model.KeywordDifficultyResponse;
import com.calnobex.commons.io.utils.PageReaderHttpClient;
import com.calnobex.commons.io.utils.SpsTokenHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads keyword difficulties from the server {@link SpsServer} names: GET /keyworddifficulty, keywords one a line. */
public class KeywordDifficultyClientImpl implements KeywordDifficultyClient {

    private final SpsServer server;

    private KeywordDifficultyClientImpl(SpsServer server) {
        this.server = server;
    }

    @Override
    public KeywordDifficultyResponse getKeywordDifficulty(KeywordDifficultyRequest request) throws IOException, InterruptedException {
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("device", request.getDevice());
        parameters.put("location", request.getLocation());
        parameters.put("keywords", String.join("\n", request.getKeywords()));
        JSONObject answer = server.get("/keyworddifficulty", parameters);
        List<KeywordDifficulty> results = new ArrayList<>();
        JSONArray items = answer == null ? null : answer.optJSONArray("results");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            results.add(new KeywordDifficulty(item.getString("keyword"), (float) item.getDouble("difficulty")));
        }
        return new KeywordDifficultyResponse(results);
    }

    public static class Builder {
        private PageReaderHttpClient httpClient;
        private SpsTokenHolder tokenHolder;

        public Builder httpClient(PageReaderHttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder tokenHolder(SpsTokenHolder tokenHolder) {
            this.tokenHolder = tokenHolder;
            return this;
        }

        public KeywordDifficultyClient build(String personalId) {
            return new KeywordDifficultyClientImpl(new SpsServer(httpClient, tokenHolder, personalId));
        }

        public KeywordDifficultyClient build(String apiId, String apiToken) {
            return new KeywordDifficultyClientImpl(new SpsServer(httpClient, tokenHolder, apiId, apiToken));
        }
    }
}
