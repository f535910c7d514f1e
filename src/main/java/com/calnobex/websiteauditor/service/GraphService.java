/*
 * Reads and changes the project's site graph: the nodes built from the project's pages, per-page
 * figures looked up by address, the graph's display settings, and the what-if changes inherited
 * from GraphOperationService. The setters change the stored settings, and addOperation records
 * each edit as one new change.
 */
package com.calnobex.websiteauditor.service;

import com.calnobex.websiteauditor.data.api.GraphFilterSettings;

import com.calnobex.commons.util.IntInterval;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.graph.GraphChangeType;
import com.calnobex.websiteauditor.data.graph.GraphProjectData;
import com.calnobex.websiteauditor.data.graph.GraphSettings;
import com.calnobex.websiteauditor.data.graph.operation.GraphOperation;
import com.calnobex.websiteauditor.data.util.GraphAnalyzeMethod;
import com.calnobex.websiteauditor.service.data.INode;

import java.util.List;

/**
 * The project's site graph: its nodes (the project's pages), its settings, and its what-if changes.
 */
public interface GraphService extends GraphOperationService {

    GraphProjectData getGraphProjectData();

    GraphSettings getSettings();

    GraphAnalyzeMethod getAnalyzeMethod();

    List<INode> getNodes();

    boolean isAllLinksMode();

    /**
     * In the implementation, false for a null address or one with no resource or page behind it.
     */
    boolean isTrial(UnicodeURL url);

    /**
     * Null where the address has no page.
     */
    Integer getInLinkRank(UnicodeURL url);

    /**
     * Null where the page has no known figure.
     */
    Integer getPageViews(UnicodeURL url);

    /**
     * The lowest and highest known page views over all pages, or 0 to 0 where none are known.
     */
    IntInterval getMinMaxPageViews();

    /**
     * The operations are stored together as one change of the given type, after the ones already
     * made.
     */
    void addOperation(GraphChangeType type, String details, List<GraphOperation> operations);

    void setShowSampleData(boolean showSampleData);

    void setLimitOfPages(int limitOfPages);

    void updateFilter(GraphFilterSettings filterSettings);

    void setAnalyzeMethod(GraphAnalyzeMethod analyzeMethod);

    void setAllLinksMode(boolean allLinksMode);

    void setColorizeByTags(boolean colorizeByTags);
}
