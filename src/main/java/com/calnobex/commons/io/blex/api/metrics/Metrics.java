package com.calnobex.commons.io.blex.api.metrics;

/** The backlink metrics of one URL (or host): how many links point to it and from how many domains. */
public class Metrics {

    private final String url;
    private final Long backlinks;
    private final Long refdomains;

    public Metrics(String url, Long backlinks, Long refdomains) {
        this.url = url;
        this.backlinks = backlinks;
        this.refdomains = refdomains;
    }

    public String getUrl() {
        return url;
    }

    public Long getBacklinks() {
        return backlinks;
    }

    public Long getRefdomains() {
        return refdomains;
    }
}
