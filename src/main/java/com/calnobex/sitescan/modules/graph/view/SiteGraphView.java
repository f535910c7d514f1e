/*
 * Panel with an empty border and a single-cell GridLayout, so the graph component added by
 * setGraphComponent fills all of it.
 */
package com.calnobex.sitescan.modules.graph.view;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.graph.view.GraphPanel;

import java.awt.GridLayout;

public class SiteGraphView extends LocalizedPanel {

    public SiteGraphView() {
        super(new GridLayout(1, 1));

        setBorder(EMPTY_BORDER);
    }

    public void setGraphComponent(GraphPanel graphPanel) {
        add(graphPanel);
    }
}
