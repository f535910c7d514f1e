// Stand-in for the keyword-data web-API client (com.belprime.sps), which no package registry serves.
package com.belprime.sps.keywordmetrics.web.api.v2;

import java.util.List;

/** The keywords whose searches are asked for, in a location. */
public class MetricsRequest {

    private final String location;
    private final List<String> keywords;

    public MetricsRequest(String location, List<String> keywords) {
        this.location = location;
        this.keywords = keywords;
    }

    public String getLocation() {
        return location;
    }

    public List<String> getKeywords() {
        return keywords;
    }
}
