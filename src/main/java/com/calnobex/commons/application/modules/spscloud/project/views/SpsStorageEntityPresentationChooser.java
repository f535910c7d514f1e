/*
 * Stand-in for the chooser of a project in the cloud storage, a sign-in service that can't be had here.
 */
package com.calnobex.commons.application.modules.spscloud.project.views;

import com.calnobex.commons.application.modules.storage.chooser.gui.AbstractStorageEntityPresentationChooser;
import com.calnobex.commons.application.modules.storage.chooser.gui.StorageEntityPresentation;
import com.calnobex.commons.application.modules.storage.chooser.gui.StorageEntitySystemView;

public class SpsStorageEntityPresentationChooser extends AbstractStorageEntityPresentationChooser {

    public SpsStorageEntityPresentationChooser(StorageEntityPresentation currentDirectory, StorageEntitySystemView systemView) {
        super(currentDirectory, systemView);
    }
}
