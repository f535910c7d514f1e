package com.calnobex.commons.application.modules.scheduler.controllers;

/** The projects of the scheduled task being edited (see {@link AddScheduledTaskSelectProjectsPanelController}). */
public class EditScheduledTaskSelectProjectsPanelController extends AddScheduledTaskSelectProjectsPanelController {

    public EditScheduledTaskSelectProjectsPanelController() {
        super(false, false);
    }

    protected EditScheduledTaskSelectProjectsPanelController(boolean isFilter, boolean isProjectClickable) {
        super(isFilter, isProjectClickable);
    }
}
