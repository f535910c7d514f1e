package com.calnobex.commons.application.modules.report.props.data;

/** Saving a published file to a folder on this computer. */
public class SaveReportTransportSettings implements java.io.Serializable {
    private final ReportFileNameSettings folderNameSettings = new ReportFileNameSettings(null);

    public ReportFileNameSettings getFolderNameSettings() {
        return folderNameSettings;
    }
}
