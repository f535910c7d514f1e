/*
 * Lets a component expose its graph node, typed only as Object.
 */
package com.calnobex.sitescan.modules.graph.provider;

public interface GraphNodeProvider {

    Object getGraphNode();
}
