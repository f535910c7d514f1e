// Stand-in for the keyword-data web-API client (com.belprime.sps), which no package registry serves.
package com.belprime.sps.keywordmetrics.v2.impl;

import com.belprime.sps.SpsServer;
import com.belprime.sps.keywordmetrics.v2.KeywordMetricsClient;
import com.belprime.sps.keywordmetrics.web.api.v2.Metrics;
import com.belprime.sps.keywordmetrics.web.api.v2.MetricsRequest;
import com.belprime.sps.keywordmetrics.web.api.v2.MetricsResponse;
import com.calnobex.commons.io.utils.PageReaderHttpClient;
import com.calnobex.commons.io.utils.SpsTokenHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads keywords' searches from the server {@link SpsServer} names: GET /keywordmetrics, keywords one a line. */
public class KeywordMetricsClientImpl implements KeywordMetricsClient {

    private final SpsServer server;

    public KeywordMetricsClientImpl(PageReaderHttpClient httpClient, SpsTokenHolder tokenHolder, String personalId) {
        this.server = new SpsServer(httpClient, tokenHolder, personalId);
    }

    public KeywordMetricsClientImpl(PageReaderHttpClient httpClient, SpsTokenHolder tokenHolder, String apiId, String apiToken) {
        this.server = new SpsServer(httpClient, tokenHolder, apiId, apiToken);
    }

    @Override
    public MetricsResponse getMetrics(MetricsRequest request) throws IOException, InterruptedException {
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("location", request.getLocation());
        parameters.put("keywords", String.join("\n", request.getKeywords()));
        JSONObject answer = server.get("/keywordmetrics", parameters);
        List<Metrics> metrics = new ArrayList<>();
        JSONArray items = answer == null ? null : answer.optJSONArray("metrics");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            metrics.add(new Metrics(item.getString("keyword"), item.optLong("searches", -1)));
        }
        return new MetricsResponse(metrics);
    }
}
