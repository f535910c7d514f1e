/*
 * Answers a node popup's questions about one page from two sources. Trial status, page views and
 * InLink Rank come from the GraphService, and everything else comes from the PageNodeModel. A
 * popup first maps the graph's node id to a URL with getUrl, then asks by that URL. Title and
 * status code are null where the model has none. Click depth and PageRank are checked with
 * isNaClickDepth and isNaPr.
 */
package com.calnobex.sitescan.modules.graph.service;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.graph.storage.PageNodeModel;
import com.calnobex.websiteauditor.data.util.GraphAnalyzeMethod;
import com.calnobex.websiteauditor.service.GraphService;

/**
 * What a graph node's popup shows: the page's title, status, metrics and link counts.
 */
public class PopupNodeService {

    private final GraphService graphService;
    private final PageNodeModel nodeModel;
    /**
     * The analyze method, set at creation and only handed back by getFactorType.
     */
    private final GraphAnalyzeMethod factorType;

    public PopupNodeService(GraphService graphService, PageNodeModel nodeModel, GraphAnalyzeMethod factorType) {
        this.graphService = graphService;
        this.nodeModel = nodeModel;
        this.factorType = factorType;
    }

    /**
     * Converts the graph's id of a node into the page URL that the other methods take.
     */
    public UnicodeURL getUrl(Object graphId) {
        return nodeModel.toModelId(graphId);
    }

    public GraphAnalyzeMethod getFactorType() {
        return factorType;
    }

    public boolean isTrialRecord(UnicodeURL url) {
        return graphService.isTrial(url);
    }

    public Integer getHttpStatusCode(UnicodeURL url) {
        // An empty Optional becomes null, so callers test the result for null.
        return nodeModel.getHttpStatusCodeOptional(url).orElse(null);
    }

    public String getTitle(UnicodeURL url) {
        return nodeModel.getTitleOptional(url).orElse(null);
    }

    public Integer getPageViews(UnicodeURL url) {
        return graphService.getPageViews(url);
    }

    public Integer getInLinkRank(UnicodeURL url) {
        return graphService.getInLinkRank(url);
    }

    public int getClickDepth(UnicodeURL url) {
        // Pass the result to isNaClickDepth to tell a missing depth from a real one.
        return nodeModel.getClickDepth(url);
    }

    public boolean isNaClickDepth(int clickDepth) {
        return nodeModel.isNaClickDepth(clickDepth);
    }

    public double getPR(UnicodeURL url) {
        return nodeModel.getPR(url);
    }

    public boolean isNaPr(double pr) {
        return nodeModel.isNaPr(pr);
    }

    public int getLinksToPage(UnicodeURL url) {
        return nodeModel.getLinksToPage(url);
    }

    /**
     * Counts each linking page once, while getLinksToPage counts every link.
     */
    public int getLinksToUniqPage(UnicodeURL url) {
        return nodeModel.getLinksToUniqPage(url);
    }

    public int getLinksFromPage(UnicodeURL url) {
        return nodeModel.getLinksFromPage(url);
    }

    public int getLinksFromUniqPage(UnicodeURL url) {
        return nodeModel.getLinksFromUniqPage(url);
    }
}
