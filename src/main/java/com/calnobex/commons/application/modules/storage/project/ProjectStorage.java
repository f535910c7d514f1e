package com.calnobex.commons.application.modules.storage.project;

import com.calnobex.commons.model.projectlocation.StorageType;

import java.io.File;
import java.io.IOException;

/**
 * A place project files are kept in: this machine's disk or an online storage.
 */
public interface ProjectStorage {

    StorageType getStorageType();

    /**
     * @return a file on this machine's disk that holds the project stored at the path (a copy where the
     *         storage is online)
     */
    File getProjectFile(String path) throws IOException;
}
