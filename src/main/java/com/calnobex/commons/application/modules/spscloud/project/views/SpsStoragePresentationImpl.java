/*
 * Stand-in for the cloud storage's listing, a sign-in service that can't be had here: without an account
 * it lists no projects, so no chooser's file stands for a listed one.
 */
package com.calnobex.commons.application.modules.spscloud.project.views;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.storage.chooser.gui.StorageEntityPresentation;
import com.calnobex.commons.application.modules.storage.chooser.gui.StoragePresentation;
import com.calnobex.commons.application.modules.storage.project.ProjectStorage;
import com.calnobex.commons.model.projectlocation.SpsCloudFile;

public class SpsStoragePresentationImpl extends StoragePresentation {

    public SpsStoragePresentationImpl(ApplicationControllerImpl applicationController, ProjectStorage storage) {
        super(storage);
    }

    @Override
    public SpsCloudFile getStorageEntry(StorageEntityPresentation presentation) {
        return null;
    }
}
