package com.calnobex.sitescan.modules.graph.view.allnodes;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;
import java.awt.Container;

/** The graph's side panel: the site's statistics above the list of its pages. */
public class AllNodesDetailsPanelView extends LocalizedPanel {

    public AllNodesDetailsPanelView() {
        super(new BorderLayout());
    }

    public void addGraphStatisticsContainer(Container container) {
        add(container, BorderLayout.NORTH);
    }

    public void addGraphNodesContainer(Container container) {
        add(container, BorderLayout.CENTER);
    }
}
