package com.calnobex.commons.application.modules.io.ftp.providers;

import com.calnobex.commons.application.modules.io.ftp.data.FtpSettings;

/** Gives the FTP settings a delivery step edits. */
public interface FtpSettingsInfoProvider {

    FtpSettings getFtpSettings();
}
