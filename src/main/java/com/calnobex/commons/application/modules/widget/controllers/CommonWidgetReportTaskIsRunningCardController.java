package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.application.controllers.TaskIsRunningCardController;
import com.calnobex.commons.application.controllers.TaskIsRunningPanelController;
import com.calnobex.commons.application.views.AbstractTaskIsRunningPanelView;
import com.calnobex.commons.application.views.TaskIsRunningPanelView;
import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * The reports module's card: the report panel, or, while a task that changes the report's data runs
 * (the locks the subclass names), a running card in its place.
 *
 * @param <M> the report panel
 */
public abstract class CommonWidgetReportTaskIsRunningCardController<M extends PresentationController>
        extends TaskIsRunningCardController<M, CommonWidgetReportTaskIsRunningCardController.ReportTaskIsRunningPanelController> {

    protected CommonWidgetReportTaskIsRunningCardController(Class<M> reportPanelClass) {
        super(reportPanelClass, ReportTaskIsRunningPanelController.class);
    }

    /** The card shown in the report's place while the task runs. */
    public static class ReportTaskIsRunningPanelController extends TaskIsRunningPanelController {
        @Override
        protected AbstractTaskIsRunningPanelView createTaskIsRunningView() {
            return new TaskIsRunningPanelView(new StringKey("Report"), new StringKey("The report's data is being updated."));
        }
    }
}
