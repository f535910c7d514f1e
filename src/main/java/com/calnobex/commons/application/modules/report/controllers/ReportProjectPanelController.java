package com.calnobex.commons.application.modules.report.controllers;

import com.calnobex.commons.application.controllers.ProjectPanelController;
import com.calnobex.commons.application.modules.report.data.ReportProjectData;
import com.calnobex.commons.mvc.controllers.Controller;

/** The panel of an open project that has reports: it gives the project's report data. */
public abstract class ReportProjectPanelController<T extends Controller, P> extends ProjectPanelController<T, P> {

    protected ReportProjectPanelController(Class<T> projectTabControllerClass) {
        super(projectTabControllerClass);
    }

    /** @return the project's report settings (customer, template, profiles), or null without a project */
    public abstract ReportProjectData getReportProjectData();
}
