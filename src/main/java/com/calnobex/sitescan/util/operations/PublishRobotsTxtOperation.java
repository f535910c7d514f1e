/*
 * Publishes robots.txt text through a single sub-operation chosen from the transport settings:
 * saving it into a local folder, or uploading it by FTP. Both paths write the file through the
 * shared writeFile. Both set uploadUrl and complete only once the file has been delivered, so
 * callers read those two after the operation ends.
 */
package com.calnobex.sitescan.util.operations;

import com.calnobex.commons.application.modules.io.ftp.data.FtpSettings;
import com.calnobex.commons.application.modules.io.ftp.util.FTPClientLogMessagesFactoryImpl;
import com.calnobex.commons.application.modules.report.props.data.ReportTransportType;
import com.calnobex.commons.application.modules.report.props.data.TransportSettings;
import com.calnobex.commons.application.modules.report.util.OldFileNameProcessor;
import com.calnobex.commons.io.ftp.FTPClientPlugin;
import com.calnobex.commons.localization.stringkey.OperationConstants;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Publishes a project's robots.txt as its delivery settings say: saved into a folder on this computer,
 * or uploaded to the site's server by FTP.
 */
public class PublishRobotsTxtOperation extends SuccesiveCompositeOperation {

    private static final String ROBOTS_TXT = "robots.txt";

    private final String robotsTxtContent;
    private final TransportSettings settings;
    private final OldFileNameProcessor fileNameProcessor;

    /**
     * Volatile because the sub-operation sets it and other threads read it. It stays false if
     * delivery fails or stops.
     */
    private volatile boolean complete;
    /**
     * Holds the folder's file URI after a save, or the upload URL plus the file name after an FTP
     * upload. It is null when the FTP settings give no URL.
     */
    private volatile String uploadUrl;

    public PublishRobotsTxtOperation(String robotsTxtContent, TransportSettings settings, Profile profile) {
        super(new WebsiteAuditorStringKey("Publishing robots.txt"));
        // A null content is published as an empty file.
        this.robotsTxtContent = robotsTxtContent != null ? robotsTxtContent : "";
        this.settings = settings;
        this.fileNameProcessor = new OldFileNameProcessor(profile);
        // Only SAVE_TRANSPORT_TYPE saves locally; any other transport type takes the FTP path.
        addSubOperation(settings.getReportTransportType() == ReportTransportType.SAVE_TRANSPORT_TYPE
                ? new SaveOperation() : new FtpUploadOperation());
    }

    public boolean isComplete() {
        return complete;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    /**
     * Writes the content as UTF-8 bytes to robots.txt in the folder, replacing any file already
     * there.
     */
    private File writeFile(File folder) throws IOException {
        File file = new File(folder, ROBOTS_TXT);
        Files.write(file.toPath(), robotsTxtContent.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private class SaveOperation extends IndeterminateOperation {

        SaveOperation() {
            super(new WebsiteAuditorStringKey("Saving robots.txt"));
        }

        @Override
        protected void execute() throws Exception {
            // The folder name from the settings goes through the profile's OldFileNameProcessor
            // before use.
            File folder = new File(fileNameProcessor.processFolder(settings.getSaveReportTransportSettings().getFolderNameSettings()));
            // A missing folder is created. If it can't be made, an IOException naming the path is
            // thrown and complete stays false.
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException(folder.getPath());
            }
            writeFile(folder);
            // The recorded URL is the folder's URI, not the file's.
            uploadUrl = folder.toURI().toString();
            complete = true;
            log(OperationConstants.DONE_STATUS.getString());
        }
    }

    private class FtpUploadOperation extends IndeterminateOperation {

        FtpUploadOperation() {
            super(new WebsiteAuditorStringKey("Uploading robots.txt"));
        }

        @Override
        protected void execute() throws Exception {
            FtpSettings ftpSettings = settings.getFtpReportTransportSettings().getFtpSettings();
            // A fresh temporary folder lets the local file carry exactly the name robots.txt for
            // the upload.
            File folder = Files.createTempDirectory("robots").toFile();
            File file = writeFile(folder);
            FTPClientPlugin plugin = FTPClientPlugin.getFtpClientPlugin(ftpSettings, new FTPClientLogMessagesFactoryImpl());
            // If connecting fails, the temporary file and folder are removed before the exception
            // is rethrown, because the later finally block is not reached.
            try {
                plugin.connection(this::log);
            } catch (Exception e) {
                file.delete();
                folder.delete();
                throw e;
            }
            try {
                String remoteDir = ftpSettings.getRemoteDir();
                // An empty remote directory leaves the login directory in place. A directory that
                // can't be entered fails with its name.
                if (!StringUtil.isEmpty(remoteDir) && !plugin.changeWorkingDirectory(remoteDir)) {
                    throw new IOException(remoteDir);
                }
                // A stop request here ends the operation before anything is sent.
                checkStopped();
                plugin.sendFile(folder.getPath(), file.getName());
                String url = ftpSettings.getUploadUrl();
                // An upload URL ending in "/" gets "robots.txt" appended; otherwise "/robots.txt"
                // is appended.
                uploadUrl = url == null ? null : url.endsWith("/") ? url + ROBOTS_TXT : url + "/" + ROBOTS_TXT;
                complete = true;
            } finally {
                // Runs on success, failure and stop alike, so the connection is closed and the
                // temporary files are deleted every time.
                plugin.disonnecting(this::log);
                file.delete();
                folder.delete();
            }
            // "Done" is logged only when the upload completed without an exception.
            log(OperationConstants.DONE_STATUS.getString());
        }
    }
}
