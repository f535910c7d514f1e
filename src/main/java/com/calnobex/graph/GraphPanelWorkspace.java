/*
 * Stand-in for the maker's graph-drawing library (com.calnobex.graph, a Gephi-based renderer that no registry
 * serves): a plain Java2D graph model, panel and force layout, with only the members the site graph module calls.
 */
package com.calnobex.graph;

import com.calnobex.graph.layout.GraphLayoutManager;
import com.calnobex.graph.model.GraphDataModel;
import com.calnobex.graph.properties.GraphProperties;
import com.calnobex.graph.view.GraphPanel;

/**
 * One drawn graph: its model, drawing settings, panel and layout.
 */
public class GraphPanelWorkspace {

    private final Object workspaceId;
    private final GraphDataModel model = new GraphDataModel();
    private final GraphProperties previewProperties = new GraphProperties();
    private final GraphPanel panel;
    private final GraphLayoutManager layoutManager;

    public GraphPanelWorkspace(Object workspaceId) {
        this.workspaceId = workspaceId;
        this.panel = new GraphPanel(workspaceId, model, previewProperties);
        this.layoutManager = new GraphLayoutManager(model, panel::resetZoom);
    }

    public Object getWorkspaceId() {
        return workspaceId;
    }

    public GraphDataModel getModel() {
        return model;
    }

    public GraphProperties getPreviewProperties() {
        return previewProperties;
    }

    public GraphPanel getPanel() {
        return panel;
    }

    public GraphLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void refreshPreview() {
        panel.revalidate();
    }

    public void refreshPreviewAndRepaint() {
        refreshPreview();
        panel.repaint();
    }
}
