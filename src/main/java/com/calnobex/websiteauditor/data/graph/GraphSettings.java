/*
 * Holds a project's graph display options as mutable fields with plain getters and setters; a new
 * instance already carries usable defaults, and no setter checks its argument.
 */
package com.calnobex.websiteauditor.data.graph;

import com.calnobex.websiteauditor.data.FilteredGraphFilterSettings;
import com.calnobex.websiteauditor.data.api.GraphFilterSettings;
import com.calnobex.websiteauditor.data.util.GraphAnalyzeMethod;

import java.io.Serializable;

/**
 * How a project's site graph is shown: what node sizes show, all links or one per page pair, the
 * page filter, how many pages at most, tag colours and sample data.
 */
public class GraphSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Node sizes default to the internal page rank method.
     */
    private GraphAnalyzeMethod analyzeMethod = GraphAnalyzeMethod.INTERNAL_PAGE_RANK;
    /**
     * Starts false, meaning one link per page pair unless switched on.
     */
    private boolean allLinksMode;
    /**
     * Starts as a FilteredGraphFilterSettings; the setter may replace it with any
     * GraphFilterSettings, null included, which readers of getFilterSettings would then receive.
     */
    private GraphFilterSettings filterSettings = new FilteredGraphFilterSettings();
    /**
     * At most 1000 pages by default; the setter stores any int, zero or negative included, without
     * checking.
     */
    private int limitOfPagesToShow = 1000;
    /**
     * Tag colouring and sample data both start off.
     */
    private boolean colorizeByTags;
    private boolean showSampleData;

    public GraphAnalyzeMethod getAnalyzeMethod() {
        return analyzeMethod;
    }

    public void setAnalyzeMethod(GraphAnalyzeMethod analyzeMethod) {
        this.analyzeMethod = analyzeMethod;
    }

    public boolean isAllLinksMode() {
        return allLinksMode;
    }

    public void setAllLinksMode(boolean allLinksMode) {
        this.allLinksMode = allLinksMode;
    }

    public GraphFilterSettings getFilterSettings() {
        return filterSettings;
    }

    public void setFilterSettings(GraphFilterSettings filterSettings) {
        this.filterSettings = filterSettings;
    }

    public int getLimitOfPagesToShow() {
        return limitOfPagesToShow;
    }

    public void setLimitOfPagesToShow(int limitOfPagesToShow) {
        this.limitOfPagesToShow = limitOfPagesToShow;
    }

    public boolean isColorizeByTags() {
        return colorizeByTags;
    }

    public void setColorizeByTags(boolean colorizeByTags) {
        this.colorizeByTags = colorizeByTags;
    }

    public boolean isShowSampleData() {
        return showSampleData;
    }

    public void setShowSampleData(boolean showSampleData) {
        this.showSampleData = showSampleData;
    }
}
