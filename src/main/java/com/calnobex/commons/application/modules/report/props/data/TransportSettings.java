/*
 * Holds, as a record bean tied to a parent record, how one published file is delivered: its name
 * prefix, a folder setting for saving, FTP settings for uploading, which of the two is active, and
 * whether it is zipped. The save and FTP settings both exist at all times and keep their values
 * when the type is switched, so only reportTransportType decides which of them isValid checks. The
 * description key and the email and show flags are fixed at construction.
 */
package com.calnobex.commons.application.modules.report.props.data;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.StringUtil;

/**
 * How and under which name a published file (a report, a sitemap, a robots.txt) is delivered:
 * saved to a folder or uploaded by FTP, gzipped or not.
 */
public class TransportSettings extends RecordBean {
    private final StringKey descriptionKey;
    private final ReportFileNameSettings reportFileNameSettings;
    private final SaveReportTransportSettings saveReportTransportSettings = new SaveReportTransportSettings();
    private final FtpReportTransportSettings ftpReportTransportSettings = new FtpReportTransportSettings();
    /**
     * Defaults to saving, so on a new instance isValid checks the save folder, whose name starts
     * as null until it is set.
     */
    private ReportTransportType reportTransportType = ReportTransportType.SAVE_TRANSPORT_TYPE;
    private boolean zipReport;
    private final boolean emailReport;
    private final boolean showReport;

    public TransportSettings(Record parent, String fileNamePrefix, StringKey descriptionKey, boolean zipReport,
                             boolean emailReport, boolean showReport) {
        super(parent);
        // This prefix names the file itself; the save folder is a separate ReportFileNameSettings
        // inside saveReportTransportSettings.
        this.reportFileNameSettings = new ReportFileNameSettings(fileNamePrefix);
        this.descriptionKey = descriptionKey;
        this.zipReport = zipReport;
        this.emailReport = emailReport;
        this.showReport = showReport;
    }

    public ReportTransportType getReportTransportType() {
        return reportTransportType;
    }

    public void setReportTransportType(ReportTransportType reportTransportType) {
        this.reportTransportType = reportTransportType;
    }

    public ReportFileNameSettings getReportFileNameSettings() {
        return reportFileNameSettings;
    }

    public SaveReportTransportSettings getSaveReportTransportSettings() {
        return saveReportTransportSettings;
    }

    public FtpReportTransportSettings getFtpReportTransportSettings() {
        return ftpReportTransportSettings;
    }

    public boolean isZipReport() {
        return zipReport;
    }

    public void setZipReport(boolean zipReport) {
        this.zipReport = zipReport;
    }

    /** True once the chosen delivery has where to go: a folder to save to, or an FTP host. */
    public boolean isValid() {
        // Any type other than saving, which in this enum can only be FTP, falls through to the
        // host check.
        if (reportTransportType == ReportTransportType.SAVE_TRANSPORT_TYPE) {
            return !StringUtil.isEmpty(saveReportTransportSettings.getFolderNameSettings().getReportFileNamePrefix());
        }
        return !StringUtil.isEmpty(ftpReportTransportSettings.getFtpSettings().getHost());
    }
}
