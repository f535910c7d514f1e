/*
 * Stand-in for the dialog that opens a project another account shared: sharing needs an account of the
 * online storages, sign-in services that can't be had here. The dialog says so and ends cancelled.
 */
package com.calnobex.commons.application.modules.storage.sharing;

import com.calnobex.commons.application.util.CommonCompressedProjectFileFilter;
import com.calnobex.commons.application.modules.storage.util.AccountAuthUtil;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.model.projectlocation.StorageType;
import com.calnobex.commons.mvc.controllers.DialogController;

import javax.swing.filechooser.FileFilter;

public class OpenSharedProjectDialogController extends DialogController {

    private CommonCompressedProjectFileFilter compressedProjectFileFilter;
    private FileFilter projectFileFilter;

    public void setCompressedProjectFileFilter(CommonCompressedProjectFileFilter compressedProjectFileFilter) {
        this.compressedProjectFileFilter = compressedProjectFileFilter;
    }

    public void setProjectFileFilter(FileFilter projectFileFilter) {
        this.projectFileFilter = projectFileFilter;
    }

    /** No account can be signed in, so no shared project can be listed: the dialog ends cancelled. */
    @Override
    public int show() {
        AccountAuthUtil.showAuth(this, StorageType.SPS);
        return CANCEL_OPTION;
    }

    /** @return the chosen shared project: none, as the dialog always ends cancelled */
    public ProjectLocation getProjectLocation() {
        return null;
    }
}
