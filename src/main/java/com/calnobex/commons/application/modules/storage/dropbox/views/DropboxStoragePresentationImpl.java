/*
 * Stand-in for a Dropbox folder's listing, a sign-in service that can't be had here: without an account
 * it lists no projects, so no chooser's file stands for a listed one.
 */
package com.calnobex.commons.application.modules.storage.dropbox.views;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.storage.chooser.gui.StorageEntityPresentation;
import com.calnobex.commons.application.modules.storage.chooser.gui.StoragePresentation;
import com.calnobex.commons.application.modules.storage.project.ProjectStorage;
import com.calnobex.commons.model.projectlocation.DropboxFile;

public class DropboxStoragePresentationImpl extends StoragePresentation {

    public DropboxStoragePresentationImpl(ApplicationControllerImpl applicationController, ProjectStorage storage) {
        super(storage);
    }

    @Override
    public DropboxFile getStorageEntry(StorageEntityPresentation presentation) {
        return null;
    }
}
