package com.calnobex.commons.application.modules.report.data.providers;

import com.calnobex.commons.application.modules.report.data.ReportData;

/** Gives the data a report of the current project is made from. */
public interface ReportDataInfoProvider {
    ReportData getReportData();
}
