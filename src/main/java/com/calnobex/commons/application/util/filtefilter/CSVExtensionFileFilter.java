package com.calnobex.commons.application.util.filtefilter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for CSV files (".csv", any case); folders are shown when acceptDirectories is set,
 * so the user can move through them.
 */
public class CSVExtensionFileFilter extends FileFilter {

    private static final String EXTENSION = ".csv";

    private final boolean acceptDirectories;

    public CSVExtensionFileFilter(boolean acceptDirectories) {
        this.acceptDirectories = acceptDirectories;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return acceptDirectories;
        }
        return file.getName().toLowerCase().endsWith(EXTENSION);
    }

    @Override
    public String getDescription() {
        return "*" + EXTENSION;
    }
}
