package com.calnobex.commons.mvc.views;

import javax.swing.JSplitPane;

/** The view of a split pane controller. */
public class SplitPaneView extends JSplitPane {

    public SplitPaneView(int orientation) {
        super(orientation);
        setBorder(null);
    }
}
