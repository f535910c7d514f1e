package com.jgoodies.uif_lite.component;

import java.awt.Component;

import javax.swing.JSplitPane;

/**
 * Stand-in for the split pane of the JGoodies UIF lite component set, which no package registry serves: a plain
 * Swing split pane without a divider border.
 */
public class UIFSplitPane extends JSplitPane {

    public UIFSplitPane(int orientation, Component first, Component second) {
        super(orientation, first, second);
        setBorder(null);
        setContinuousLayout(true);
    }
}
