package com.calnobex.commons.application.modules.report.util;

import com.calnobex.commons.application.modules.report.props.data.PersonInformation;
import com.calnobex.commons.application.modules.report.props.data.ReportFileNameSettings;
import com.calnobex.commons.model.profiles.Profile;

import java.io.File;

/**
 * Turns the file and folder name settings of a published file into the names used: the name set,
 * or, where none is, the name the publisher gives (the report's name); a folder name defaults to the
 * user's home folder.
 */
public class OldFileNameProcessor {
    private final String defaultName;

    public OldFileNameProcessor(Profile profile) {
        this.defaultName = null;
    }

    public OldFileNameProcessor(PersonInformation personInformation) {
        this(personInformation, null);
    }

    public OldFileNameProcessor(PersonInformation personInformation, String defaultName) {
        this.defaultName = defaultName;
    }

    /** The file name (without extension) the settings give. */
    public String processFile(ReportFileNameSettings settings) {
        String name = settings.getReportFileNamePrefix();
        return name == null || name.trim().isEmpty() ? defaultName : name.trim();
    }

    /** The folder path the settings give. */
    public String processFolder(ReportFileNameSettings settings) {
        String folder = settings.getReportFileNamePrefix();
        return folder == null || folder.trim().isEmpty() ? System.getProperty("user.home") + File.separator : folder.trim();
    }
}
