/*
 * Stand-in for the chooser of a project in an online storage (the cloud storage, Dropbox), sign-in
 * services that can't be had here: a file chooser over the storage's listing, with the signed-in
 * account's name and e-mail as its accessory.
 */
package com.calnobex.commons.application.modules.storage.chooser.gui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JLabel;

public abstract class AbstractStorageEntityPresentationChooser extends JFileChooser {

    protected AbstractStorageEntityPresentationChooser(StorageEntityPresentation currentDirectory, StorageEntitySystemView systemView) {
        super(currentDirectory, systemView);
    }

    public void setAccountInfo(String name, String email) {
        setAccessory(new JLabel(name == null && email == null ? "" : name + " <" + email + ">"));
    }

    @Override
    public StorageEntityPresentation getSelectedFile() {
        File file = super.getSelectedFile();
        return file instanceof StorageEntityPresentation ? (StorageEntityPresentation) file : null;
    }
}
