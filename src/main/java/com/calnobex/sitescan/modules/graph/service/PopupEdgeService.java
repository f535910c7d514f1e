package com.calnobex.sitescan.modules.graph.service;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.graph.storage.GraphRef;
import com.calnobex.sitescan.modules.graph.storage.PageNodeModel;
import com.calnobex.websiteauditor.service.GraphService;

import java.util.List;

/**
 * What a graph edge's popup shows: the links between the selected page and its neighbour, both ways.
 */
public class PopupEdgeService {

    private final GraphService graphService;
    private final PageNodeModel nodeModel;

    public PopupEdgeService(GraphService graphService, PageNodeModel nodeModel) {
        this.graphService = graphService;
        this.nodeModel = nodeModel;
    }

    /** An edge's links are listed only around the selected page. */
    public boolean canShow() {
        return nodeModel.isNodeSelected();
    }

    public UnicodeURL getUrl(Object graphId) {
        return nodeModel.toModelId(graphId);
    }

    public int compareBySelectionOrder(UnicodeURL url1, UnicodeURL url2) {
        return nodeModel.compareBySelection(url1, url2);
    }

    public List<GraphRef> getRefs(UnicodeURL source, UnicodeURL target) {
        return nodeModel.getRefs(source, target);
    }

    public Integer getHttpStatusCode(UnicodeURL url) {
        return nodeModel.getHttpStatusCodeOptional(url).orElse(null);
    }
}
