/*
 * Stand-in for the online project storages (the cloud storage, Dropbox): sign-in services that can't be
 * had here. No account can be signed in, so no project can be fetched from them; each fetch fails and
 * says so.
 */
package com.calnobex.commons.application.modules.storage.project;

import com.calnobex.commons.application.util.ApplicationInfo;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.model.projectlocation.StorageType;

import java.io.File;
import java.io.IOException;

class OnlineProjectStorage implements ProjectStorage {

    private final StorageType storageType;

    OnlineProjectStorage(StorageType storageType, ApplicationInfo applicationInfo, IConnectionSettings connectionSettings) {
        this.storageType = storageType;
    }

    @Override
    public StorageType getStorageType() {
        return storageType;
    }

    @Override
    public File getProjectFile(String path) throws IOException {
        throw new IOException("No " + storageType + " account is signed in: " + path + " can't be fetched");
    }
}
