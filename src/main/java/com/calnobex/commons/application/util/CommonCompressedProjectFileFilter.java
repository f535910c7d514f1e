package com.calnobex.commons.application.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for a program's compressed project files: a ZIP archive that holds the project
 * file as its first entry. Folders are shown so the user can move through them.
 */
public abstract class CommonCompressedProjectFileFilter extends FileFilter {

    /** @return the extension of the compressed project files, with its dot */
    protected abstract String getExtension();

    /** @return what the files are, as the chooser names them */
    protected abstract String getFileTypeDescription();

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || isCompressedProjectFile(file);
    }

    /** @return whether the file, not a folder, is one of the compressed project files */
    public boolean isCompressedProjectFile(File file) {
        return !file.isDirectory() && file.getName().toLowerCase().endsWith(getExtension().toLowerCase());
    }

    @Override
    public String getDescription() {
        return getFileTypeDescription() + " (*" + getExtension() + ")";
    }
}
