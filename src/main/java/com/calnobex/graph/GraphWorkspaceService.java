/*
 * Stand-in for the maker's graph-drawing library (com.calnobex.graph, a Gephi-based renderer that no registry
 * serves): a plain Java2D graph model, panel and force layout, with only the members the site graph module calls.
 */
package com.calnobex.graph;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The graph workspaces of the open projects, one a project.
 */
public class GraphWorkspaceService {

    private final Map<Object, GraphPanelWorkspace> workspaces = new ConcurrentHashMap<>();
    private GraphPanelWorkspace current;

    public GraphPanelWorkspace getWorkspace(Object projectId) {
        return workspaces.computeIfAbsent(projectId, GraphPanelWorkspace::new);
    }

    public void setCurrent(GraphPanelWorkspace workspace) {
        this.current = workspace;
    }

    public GraphPanelWorkspace getCurrent() {
        return current;
    }

    public void close(Object projectId) {
        GraphPanelWorkspace workspace = workspaces.remove(projectId);
        if (workspace != null && workspace == current) {
            current = null;
        }
    }
}
