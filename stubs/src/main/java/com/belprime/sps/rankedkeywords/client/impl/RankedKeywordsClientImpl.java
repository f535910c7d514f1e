// Stand-in for the keyword-data web-API client (com.belprime.sps), which no package registry serves.
package com.belprime.sps.rankedkeywords.client.impl;

import com.belprime.sps.SpsServer;
import com.belprime.sps.rankedkeywords.client.RankedKeywordsClient;
import com.belprime.sps.rankedkeywords.web.api.Feature;
import com.belprime.sps.rankedkeywords.web.api.Rank;
import com.belprime.sps.rankedkeywords.web.api.Scope;
import com.belprime.sps.rankedkeywords.web.api.summary.Position;
import com.belprime.sps.rankedkeywords.web.api.summary.RankedKeyword;
import com.belprime.sps.rankedkeywords.web.api.summary.RankedKeywordsResponse;
import com.belprime.sps.rankedkeywords.web.api.summary.TargetSummaryResponse;
import com.belprime.sps.rankedkeywords.web.api.toppages.TopPage;
import com.belprime.sps.rankedkeywords.web.api.toppages.TopPagesResponse;
import com.calnobex.commons.io.utils.PageReaderHttpClient;
import com.calnobex.commons.io.utils.SpsTokenHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads ranked keywords from the server {@link SpsServer} names: GET /rankedkeywords/keywords, /toppages and /summary
 * with target, device, location and scope; the answers are JSON.
 */
public class RankedKeywordsClientImpl implements RankedKeywordsClient {

    private final SpsServer server;

    private RankedKeywordsClientImpl(SpsServer server) {
        this.server = server;
    }

    @Override
    public RankedKeywordsResponse getTargetRankedKeywords(String target, String device, String location, Scope scope)
            throws IOException, InterruptedException {
        JSONObject answer = server.get("/rankedkeywords/keywords", parameters(target, device, location, scope));
        List<RankedKeyword> keywords = new ArrayList<>();
        JSONArray items = answer == null ? new JSONArray() : answer.optJSONArray("rankedKeywords");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            List<Position> positions = new ArrayList<>();
            JSONArray ranks = item.optJSONArray("positions");
            for (int j = 0; ranks != null && j < ranks.length(); j++) {
                positions.add(new Position(ranks.getInt(j)));
            }
            if (!positions.isEmpty()) {
                keywords.add(new RankedKeyword(item.getString("keyword"), item.optString("url"), positions,
                        item.optLong("searches", -1), item.optLong("traffic", 0)));
            }
        }
        return new RankedKeywordsResponse(keywords);
    }

    @Override
    public TopPagesResponse getTargetTopPagesResponse(String target, String device, String location, Scope scope)
            throws IOException, InterruptedException {
        JSONObject answer = server.get("/rankedkeywords/toppages", parameters(target, device, location, scope));
        JSONArray items = answer == null ? null : answer.optJSONArray("topPages");
        if (items == null) {
            return new TopPagesResponse(Collections.emptyList());
        }
        List<TopPage> pages = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            pages.add(new TopPage(item.getString("url"), item.optLong("traffic", -1), item.optLong("keywords", -1)));
        }
        return new TopPagesResponse(pages);
    }

    @Override
    public TargetSummaryResponse getTargetSummaryResponse(String target, String device, String location, Scope scope,
                                                          Feature feature, Rank rank) throws IOException, InterruptedException {
        Map<String, String> parameters = parameters(target, device, location, scope);
        parameters.put("feature", feature.name());
        parameters.put("rank", rank.name());
        JSONObject answer = server.get("/rankedkeywords/summary", parameters);
        return answer == null ? new TargetSummaryResponse(0, 0)
                : new TargetSummaryResponse(answer.optLong("keywords", 0), answer.optLong("traffic", 0));
    }

    private static Map<String, String> parameters(String target, String device, String location, Scope scope) {
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("target", target);
        parameters.put("device", device);
        parameters.put("location", location);
        parameters.put("scope", scope.name());
        return parameters;
    }

    public static class Builder {
        private SpsTokenHolder tokenHolder;
        private PageReaderHttpClient httpClient;

        public Builder setTokenHolder(SpsTokenHolder tokenHolder) {
            this.tokenHolder = tokenHolder;
            return this;
        }

        /** The server address is the setting's (see {@link SpsServer}): the one given here is not used. */
        public Builder setAuthBaseUrl(String authBaseUrl) {
            return this;
        }

        /** The server address is the setting's (see {@link SpsServer}): the one given here is not used. */
        public Builder setBaseUrl(String baseUrl) {
            return this;
        }

        public Builder setHttpClient(PageReaderHttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public RankedKeywordsClient build(String personalId) {
            return new RankedKeywordsClientImpl(new SpsServer(httpClient, tokenHolder, personalId));
        }

        public RankedKeywordsClient build(String apiId, String apiToken) {
            return new RankedKeywordsClientImpl(new SpsServer(httpClient, tokenHolder, apiId, apiToken));
        }
    }
}
