/*
 * Stand-in for the chooser of a project in a Dropbox folder, a sign-in service that can't be had here.
 */
package com.calnobex.commons.application.modules.storage.dropbox.views;

import com.calnobex.commons.application.modules.storage.chooser.gui.AbstractStorageEntityPresentationChooser;
import com.calnobex.commons.application.modules.storage.chooser.gui.StorageEntityPresentation;
import com.calnobex.commons.application.modules.storage.chooser.gui.StorageEntitySystemView;

public class DropboxStorageEntityPresentationChooser extends AbstractStorageEntityPresentationChooser {

    public DropboxStorageEntityPresentationChooser(StorageEntityPresentation currentDirectory, StorageEntitySystemView systemView) {
        super(currentDirectory, systemView);
    }
}
