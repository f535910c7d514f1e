package com.calnobex.commons.application.modules.report.props.data.providers;

import com.calnobex.commons.application.modules.report.data.IReportTemplate;

/** Gives the report template a module's report is made by now. */
public interface ReportTemplateInfoProvider {
    IReportTemplate getReportTemplate();
}
