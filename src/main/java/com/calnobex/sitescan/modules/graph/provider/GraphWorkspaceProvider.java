/*
 * Gives access to the current graph panel workspace and lets callers replace it.
 */
package com.calnobex.sitescan.modules.graph.provider;

import com.calnobex.graph.GraphPanelWorkspace;

public interface GraphWorkspaceProvider {

    GraphPanelWorkspace getGraphPanelWorkspace();

    void setCurrent(GraphPanelWorkspace graphPanelWorkspace);
}
