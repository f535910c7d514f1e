package com.calnobex.commons.application.modules.storage.chooser.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A storage chooser's filter that lets a disk file filter judge the storage's entries by their names:
 * folders are always shown.
 */
public class StorageEntityPresentationDelegateFilter extends FileFilter {

    private final FileFilter delegate;

    public StorageEntityPresentationDelegateFilter(FileFilter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || delegate.accept(file);
    }

    @Override
    public String getDescription() {
        return delegate.getDescription();
    }
}
