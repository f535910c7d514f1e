package com.calnobex.commons.application.modules.report.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;

/** The application controller of a program that makes reports of its projects. */
public abstract class ReportApplicationControllerImpl extends ApplicationControllerImpl {

    /** @return the application's report templates */
    public ReportTemplatesList getReportTemplatesList() {
        return ((ReportApplicationParameters) getParameters()).getReportApplicationData().getReportTemplatesList();
    }
}
