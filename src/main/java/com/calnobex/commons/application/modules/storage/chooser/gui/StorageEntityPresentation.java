/*
 * Stand-in for an entry (a project file or folder) of an online storage as a file chooser shows it; the
 * online storages are sign-in services that can't be had here. Only its path is kept.
 */
package com.calnobex.commons.application.modules.storage.chooser.gui;

import java.io.File;

public class StorageEntityPresentation extends File {

    private final boolean directory;

    public StorageEntityPresentation(String path, boolean directory) {
        super(path);
        this.directory = directory;
    }

    @Override
    public boolean isDirectory() {
        return directory;
    }

    @Override
    public boolean isFile() {
        return !directory;
    }

    @Override
    public boolean exists() {
        return true;
    }
}
