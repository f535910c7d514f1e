/*
 * Lets the panel controller reach the shared GraphChangesManager through its provider lookup.
 */
package com.calnobex.sitescan.modules.graph.changes;

public interface GraphChangesManagerProvider {

    GraphChangesManager getChangesManager();
}
