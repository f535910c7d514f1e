package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.modules.report.controllers.ReportTemplatesPanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.mvc.controllers.SplitPaneController;

/**
 * A widget reports module's content: the report templates on the left, where they are added, renamed,
 * ordered and removed and one is chosen, and the chosen template's report on the right.
 *
 * @param <R> the report side
 */
public abstract class CommonWidgetReportSplitPaneController<R extends PresentationController>
        extends SplitPaneController<ReportTemplatesPanelController, R> {

    protected CommonWidgetReportSplitPaneController(Class<R> reportClass) {
        this(ReportTemplatesPanelController.class, reportClass);
    }

    /** @param templatesClass the application's template list (the site reports' has its own add wizard) */
    @SuppressWarnings("unchecked")
    protected CommonWidgetReportSplitPaneController(Class<? extends ReportTemplatesPanelController> templatesClass, Class<R> reportClass) {
        super(0.2, javax.swing.JSplitPane.HORIZONTAL_SPLIT, (Class<ReportTemplatesPanelController>) templatesClass, reportClass);
    }
}
