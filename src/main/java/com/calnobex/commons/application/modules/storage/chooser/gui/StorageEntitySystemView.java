/*
 * Stand-in for the file system a storage chooser browses: the listing of an online storage, a sign-in
 * service that can't be had here. It holds the listing's root and no entries, and makes no folders.
 */
package com.calnobex.commons.application.modules.storage.chooser.gui;

import java.io.File;
import java.io.IOException;

import javax.swing.filechooser.FileSystemView;

public class StorageEntitySystemView extends FileSystemView {

    private final StoragePresentation presentation;

    private StorageEntitySystemView(StoragePresentation presentation) {
        this.presentation = presentation;
    }

    public static StorageEntitySystemView getFileSystemView(StoragePresentation presentation) {
        return new StorageEntitySystemView(presentation);
    }

    @Override
    public File createNewFolder(File containingDir) throws IOException {
        throw new IOException("No folder can be made in " + presentation.getStorage().getStorageType());
    }

    @Override
    public File[] getRoots() {
        return new File[]{presentation.getRoot()};
    }

    @Override
    public File getHomeDirectory() {
        return presentation.getRoot();
    }

    @Override
    public File getDefaultDirectory() {
        return presentation.getRoot();
    }

    @Override
    public File[] getFiles(File dir, boolean useFileHiding) {
        return new File[0];
    }

    @Override
    public File getParentDirectory(File dir) {
        return null;
    }

    @Override
    public boolean isRoot(File f) {
        return presentation.getRoot().equals(f);
    }
}
