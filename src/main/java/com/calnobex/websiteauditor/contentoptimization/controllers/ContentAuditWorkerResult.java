package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResult;

import java.util.List;

/** What a content audit of the edited page found: each factor's result, and the page's optimization rate (-1 where none). */
public class ContentAuditWorkerResult {
    private final List<ContentAuditResult> contentAuditResults;
    private final double optimizationRate;

    public ContentAuditWorkerResult(List<ContentAuditResult> contentAuditResults, double optimizationRate) {
        this.contentAuditResults = contentAuditResults;
        this.optimizationRate = optimizationRate;
    }

    public List<ContentAuditResult> getContentAuditResults() {
        return contentAuditResults;
    }

    public double getOptimizationRate() {
        return optimizationRate;
    }
}
