package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.views.AbstractTaskIsRunningPanelView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

/** The card a module shows while a task that locks its data is running or queued. */
public abstract class TaskIsRunningPanelController extends PanelController {

    protected abstract AbstractTaskIsRunningPanelView createTaskIsRunningView();

    @Override
    protected LocalizedPanel createView() {
        return createTaskIsRunningView();
    }
}
