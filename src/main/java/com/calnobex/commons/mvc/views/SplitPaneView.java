package com.calnobex.commons.mvc.views;

import javax.swing.JSplitPane;

/** The view of a split pane controller. */
public class SplitPaneView extends JSplitPane {

    public SplitPaneView(int orientation) {
        super(orientation);
        setBorder(null);
    }

    /** Puts the divider at the proportion (0 to 1) of the view's size, once the view has its size. */
    public void setProportionalLocation(double proportion) {
        javax.swing.SwingUtilities.invokeLater(() -> setDividerLocation(proportion));
    }
}
