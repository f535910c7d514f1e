// Stand-in for the keyword-data web-API client (com.belprime.sps), which no package registry serves.
package com.belprime.sps.keywordmetrics.v2;

import com.belprime.sps.keywordmetrics.web.api.v2.MetricsRequest;
import com.belprime.sps.keywordmetrics.web.api.v2.MetricsResponse;

import java.io.IOException;

/** Asks the keyword-metrics service for keywords' monthly searches. */
public interface KeywordMetricsClient {

    MetricsResponse getMetrics(MetricsRequest request) throws IOException, InterruptedException;
}
