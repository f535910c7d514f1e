/*
 * Lets a component hand out the graph workspace service it uses.
 */
package com.calnobex.sitescan.modules.graph.provider;

import com.calnobex.graph.GraphWorkspaceService;

public interface GraphServiceProvider {

    GraphWorkspaceService getGraphWorkspaceService();
}
