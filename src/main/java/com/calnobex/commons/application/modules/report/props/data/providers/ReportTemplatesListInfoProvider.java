package com.calnobex.commons.application.modules.report.props.data.providers;

import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;

/** Gives the list of report templates a module chooses from. */
public interface ReportTemplatesListInfoProvider {
    ReportTemplatesList getReportTemplatesList();
}
