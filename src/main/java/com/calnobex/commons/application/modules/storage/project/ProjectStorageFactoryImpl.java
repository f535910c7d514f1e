/*
 * Maps each storage type to a project storage. The local type always gets one shared instance,
 * which hands back a disk path as it stands once it has checked that a regular file is there.
 * Every other type gets a new online storage, built with the connection settings the supplier
 * gives at that moment.
 */
package com.calnobex.commons.application.modules.storage.project;

import com.calnobex.commons.application.service.ApplicationParametersService;
import com.calnobex.commons.application.util.ApplicationInfo;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.model.projectlocation.StorageType;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.function.Supplier;

/**
 * The project storages of a program's projects: files on this machine's disk, and the online storages
 * (the cloud storage, Dropbox), reached with the program's connection settings.
 */
public class ProjectStorageFactoryImpl implements ProjectStorageFactory {

    /**
     * It keeps no state, so one instance serves every caller asking for the local type.
     */
    private static final ProjectStorage LOCAL_STORAGE = new ProjectStorage() {
        @Override
        public StorageType getStorageType() {
            return StorageType.LOCAL;
        }

        @Override
        public File getProjectFile(String path) throws FileNotFoundException {
            File file = new File(path);
            // isFile is false both for a missing path and for a folder, so a path that names a
            // directory also fails, with a FileNotFoundException whose message is the path.
            if (!file.isFile()) {
                throw new FileNotFoundException(path);
            }
            return file;
        }
    };

    private final ApplicationInfo applicationInfo;
    private final Supplier<? extends IConnectionSettings> connectionSettings;

    public ProjectStorageFactoryImpl(ApplicationParametersService parametersService, ApplicationInfo applicationInfo,
                                     Supplier<? extends IConnectionSettings> connectionSettings) {
        this.applicationInfo = applicationInfo;
        this.connectionSettings = connectionSettings;
    }

    @Override
    public ProjectStorage getStorage(StorageType storageType) {
        if (storageType == StorageType.LOCAL) {
            return LOCAL_STORAGE;
        }
        // The supplier is asked on each call, so a storage gets the settings current when it is
        // requested, not those current when this factory was built.
        return new OnlineProjectStorage(storageType, applicationInfo, connectionSettings.get());
    }
}
