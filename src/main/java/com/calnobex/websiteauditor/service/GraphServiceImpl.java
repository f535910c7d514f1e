/*
 * Serves the graph by reading the project each time: the graph data, its settings and changes come
 * from the project, and the pages come from the resources service. It caches nothing, so every
 * getter sees the latest project state and every setter writes straight into the stored settings.
 * Page views are the sessions factor of each page, and getMinMaxPageViews scans all pages through
 * getPageViews. What-if changes are kept in a list in the graph data, with the newest last.
 */
package com.calnobex.websiteauditor.service;

import com.calnobex.websiteauditor.data.api.GraphFilterSettings;

import com.calnobex.commons.util.IntInterval;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.websiteauditor.data.Resource;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.data.graph.GraphChange;
import com.calnobex.websiteauditor.data.graph.GraphChangeType;
import com.calnobex.websiteauditor.data.graph.GraphProjectData;
import com.calnobex.websiteauditor.data.graph.GraphSettings;
import com.calnobex.websiteauditor.data.graph.operation.GraphOperation;
import com.calnobex.websiteauditor.data.util.GraphAnalyzeMethod;
import com.calnobex.websiteauditor.service.data.INode;
import com.calnobex.websiteauditor.service.data.Node;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * The site graph over the project's pages; its labels, pins, settings and what-if changes are kept
 * in the project's graph data.
 */
class GraphServiceImpl implements GraphService {

    /**
     * The source of the graph data and its settings; no copy is held.
     */
    private final WebsiteAuditorProject project;
    /**
     * Supplies the pages that become nodes, and the lookups by address.
     */
    private final ResourcesService resourcesService;

    GraphServiceImpl(WebsiteAuditorProject project, ResourcesService resourcesService) {
        this.project = project;
        this.resourcesService = resourcesService;
    }

    @Override
    public GraphProjectData getGraphProjectData() {
        return project.getGraphData();
    }

    @Override
    public GraphSettings getSettings() {
        return getGraphProjectData().getSettings();
    }

    @Override
    public GraphAnalyzeMethod getAnalyzeMethod() {
        return getSettings().getAnalyzeMethod();
    }

    @Override
    public List<INode> getNodes() {
        // Wraps every page in a new Node on each call, so the list is built again each time and
        // does not track later pages.
        return resourcesService.getPages().stream().map(Node::new).collect(Collectors.toList());
    }

    @Override
    public boolean isAllLinksMode() {
        return getSettings().isAllLinksMode();
    }

    @Override
    public boolean isTrial(UnicodeURL url) {
        // A null address is answered without a lookup. The lookup covers resources as well as
        // pages, so a trial resource that is not a page also counts.
        IResource resource = url == null ? null : resourcesService.getResourceOrPage(url);
        return resource != null && resource.isTrial();
    }

    @Override
    public Integer getInLinkRank(UnicodeURL url) {
        IPage page = resourcesService.getPage(url);
        return page == null ? null : page.getInLinkRank();
    }

    /**
     * The page's sessions from the connected analytics account; null where none are known.
     */
    @Override
    public Integer getPageViews(UnicodeURL url) {
        IPage page = resourcesService.getPage(url);
        // Also returns null where there is no page, because instanceof fails on null, and for
        // pages of any other type.
        if (!(page instanceof Resource)) {
            return null;
        }
        Long sessions = ((Resource) page).getPopularityFactorValue(SearchEngineFactorsList.SESSIONS_TO_PAGE_FACTOR_TYPE);
        // Sessions are a long and are capped at the int maximum: 3,000,000,000 sessions come back
        // as 2,147,483,647.
        return sessions == null ? null : (int) Math.min(Integer.MAX_VALUE, sessions);
    }

    @Override
    public IntInterval getMinMaxPageViews() {
        // Pages with no known views are skipped before the statistics are taken. For views 5,
        // unknown and 12, the interval is 5 to 12.
        IntSummaryStatistics statistics = resourcesService.getPages().stream()
                .map(page -> getPageViews(page.getUrl()))
                .filter(Objects::nonNull)
                .mapToInt(Integer::intValue)
                .summaryStatistics();
        // With no known views at all, the statistics' own minimum and maximum would be the int
        // extremes, so 0 to 0 is given instead.
        return statistics.getCount() == 0 ? new IntInterval(0, 0) : new IntInterval(statistics.getMin(), statistics.getMax());
    }

    @Override
    public void addOperation(GraphChangeType type, String details, List<GraphOperation> operations) {
        // The operations are copied, so a later change to the caller's list does not alter the
        // recorded change.
        getGraphProjectData().getChanges().add(new GraphChange(type, details, new ArrayList<>(operations)));
    }

    @Override
    public List<GraphChange> getGraphChanges() {
        // A read-only view over the stored list, not a copy, so it still shows changes added or
        // removed later.
        return Collections.unmodifiableList(getGraphProjectData().getChanges());
    }

    @Override
    public void removeChange(GraphChange change) {
        getGraphProjectData().getChanges().remove(change);
    }

    @Override
    public void removeOperations(GraphChange change, Collection<GraphOperation> operations) {
        // Only the operations go; the change stays in the list even when this leaves it with none.
        change.getOperations().removeAll(operations);
    }

    @Override
    public void discardLastChange() {
        List<GraphChange> changes = getGraphProjectData().getChanges();
        // Does nothing when there are no changes. Otherwise it drops the change added last.
        if (!changes.isEmpty()) {
            changes.remove(changes.size() - 1);
        }
    }

    @Override
    public void discardAllChanges() {
        getGraphProjectData().getChanges().clear();
    }

    @Override
    public void setLimitOfPages(int limitOfPages) {
        // This setter and the ones below each write one value into the stored settings, with no
        // check and no event.
        getSettings().setLimitOfPagesToShow(limitOfPages);
    }

    @Override
    public void updateFilter(GraphFilterSettings filterSettings) {
        getSettings().setFilterSettings(filterSettings);
    }

    @Override
    public void setAnalyzeMethod(GraphAnalyzeMethod analyzeMethod) {
        getSettings().setAnalyzeMethod(analyzeMethod);
    }

    @Override
    public void setAllLinksMode(boolean allLinksMode) {
        getSettings().setAllLinksMode(allLinksMode);
    }

    @Override
    public void setShowSampleData(boolean showSampleData) {
        getSettings().setShowSampleData(showSampleData);
    }

    @Override
    public void setColorizeByTags(boolean colorizeByTags) {
        getSettings().setColorizeByTags(colorizeByTags);
    }
}
