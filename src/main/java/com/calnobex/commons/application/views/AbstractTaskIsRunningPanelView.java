package com.calnobex.commons.application.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.LayoutManager;

/** The panel a module shows in place of its content while a task works on the module's data. */
public abstract class AbstractTaskIsRunningPanelView extends LocalizedPanel {

    protected AbstractTaskIsRunningPanelView(LayoutManager layout) {
        super(layout);
    }
}
