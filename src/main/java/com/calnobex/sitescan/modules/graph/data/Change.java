/*
 * Immutable row of the graph change list, built from one graph operation for display and export.
 */
package com.calnobex.sitescan.modules.graph.data;

/**
 * A row of the graph's change list, as shown and exported.
 */
public class Change {

    private final String operationType;
    private final String sourceUrl;
    /**
     * Null for operations that have no target URL.
     */
    private final String targetUrl;
    private final String details;
    /**
     * Holds the details of the whole GraphChange the operation belongs to, so all rows of one
     * change share it.
     */
    private final String comment;
    /**
     * Taken from GraphService.isTrial for the operation's source URL.
     */
    private final boolean trial;

    public Change(String operationType, String sourceUrl, String targetUrl, String details, String comment, boolean trial) {
        this.operationType = operationType;
        this.sourceUrl = sourceUrl;
        this.targetUrl = targetUrl;
        this.details = details;
        this.comment = comment;
        this.trial = trial;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getDetails() {
        return details;
    }

    public String getComment() {
        return comment;
    }

    public boolean isTrial() {
        return trial;
    }
}
