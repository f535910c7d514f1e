package com.calnobex.commons.model.projectlocation;

/**
 * Where a project file is kept: on this machine's disk, in the cloud storage, or in a Dropbox folder.
 */
public enum StorageType {
    LOCAL,
    SPS,
    DROPBOX
}
