package com.calnobex.commons.application.modules.report.props.data;

/** The name (or, for a folder, the path) of a published file, which may hold variables the file name processor fills. */
public class ReportFileNameSettings implements java.io.Serializable {
    private String reportFileNamePrefix;

    public ReportFileNameSettings(String reportFileNamePrefix) {
        this.reportFileNamePrefix = reportFileNamePrefix;
    }

    public String getReportFileNamePrefix() {
        return reportFileNamePrefix;
    }

    public void setReportFileNamePrefix(String reportFileNamePrefix) {
        this.reportFileNamePrefix = reportFileNamePrefix;
    }
}
