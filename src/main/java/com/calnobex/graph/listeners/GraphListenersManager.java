/*
 * Stand-in for the maker's graph-drawing library (com.calnobex.graph, a Gephi-based renderer that no registry
 * serves): a plain Java2D graph model, panel and force layout, with only the members the site graph module calls.
 */
package com.calnobex.graph.listeners;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiPredicate;

/**
 * Per workspace, the filter of the edges (by their source and target ids) that answer the pointer.
 */
public class GraphListenersManager {

    private static final GraphListenersManager INSTANCE = new GraphListenersManager();

    private final Map<Object, BiPredicate<Object, Object>> edgeFilters = new ConcurrentHashMap<>();

    public static GraphListenersManager getInstance() {
        return INSTANCE;
    }

    public void setEdgeFilter(Object workspaceId, BiPredicate<Object, Object> filter) {
        edgeFilters.put(workspaceId, filter);
    }

    public void removeFilter(Object workspaceId) {
        edgeFilters.remove(workspaceId);
    }

    public boolean acceptEdge(Object workspaceId, Object sourceId, Object targetId) {
        BiPredicate<Object, Object> filter = edgeFilters.get(workspaceId);
        return filter == null || filter.test(sourceId, targetId);
    }
}
