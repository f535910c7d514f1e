/*
 * Wraps a replaceable FtpSettings that starts as a new default instance, so getFtpSettings returns
 * an object unless setFtpSettings has been given null.
 */
package com.calnobex.commons.application.modules.report.props.data;

import com.calnobex.commons.application.modules.io.ftp.data.FtpSettings;

/** The FTP delivery of a published file. */
public class FtpReportTransportSettings implements java.io.Serializable {
    private FtpSettings ftpSettings = new FtpSettings();

    public FtpSettings getFtpSettings() {
        return ftpSettings;
    }

    public void setFtpSettings(FtpSettings ftpSettings) {
        this.ftpSettings = ftpSettings;
    }
}
