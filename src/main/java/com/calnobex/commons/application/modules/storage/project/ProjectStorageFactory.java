package com.calnobex.commons.application.modules.storage.project;

import com.calnobex.commons.model.projectlocation.StorageType;

/**
 * Gives the project storage of each storage type.
 */
public interface ProjectStorageFactory {

    ProjectStorage getStorage(StorageType storageType);
}
