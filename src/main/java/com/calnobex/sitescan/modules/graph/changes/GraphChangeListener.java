/*
 * Callback that tells listeners, with no arguments, that the site graph has changed.
 */
package com.calnobex.sitescan.modules.graph.changes;

import java.util.EventListener;

public interface GraphChangeListener extends EventListener {

    void graphChanged();
}
