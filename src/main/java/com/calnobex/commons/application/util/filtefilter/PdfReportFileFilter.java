package com.calnobex.commons.application.util.filtefilter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** File chooser filter for PDF reports (".pdf", any case); folders are shown so the user can move through them. */
public class PdfReportFileFilter extends FileFilter {

    private static final String EXTENSION = ".pdf";

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || file.getName().toLowerCase().endsWith(EXTENSION);
    }

    @Override
    public String getDescription() {
        return "*" + EXTENSION;
    }
}
