// Stand-in for the keyword-data web-API client (com.belprime.sps), which no package registry serves.
package com.belprime.sps.keywordmetrics.web.api.v2;

import java.util.List;

/** The searches the service knows of the keywords asked for. */
public class MetricsResponse {

    private final List<Metrics> metrics;

    public MetricsResponse(List<Metrics> metrics) {
        this.metrics = metrics;
    }

    public List<Metrics> getMetrics() {
        return metrics;
    }
}
