package com.calnobex.commons.model.projectlocation;

import java.io.File;
import java.util.Objects;

/**
 * Where a project is stored: the storage and the project's path in it. Two locations of the same
 * storage and path are equal, so an open project can be found by the place it was opened from.
 */
public final class ProjectLocation {

    private final StorageType storageType;
    private final String path;

    /** A project file on this machine's disk. */
    public ProjectLocation(File file) {
        this(StorageType.LOCAL, file.getAbsolutePath());
    }

    public ProjectLocation(StorageType storageType, String path) {
        this.storageType = storageType;
        this.path = path;
    }

    /** A project file of the cloud storage. */
    public ProjectLocation(SpsCloudFile file) {
        this(StorageType.SPS, file.getPath());
    }

    /** A project file of a Dropbox folder. */
    public ProjectLocation(DropboxFile file) {
        this(StorageType.DROPBOX, file.getPath());
    }

    public StorageType getStorageType() {
        return storageType;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProjectLocation)) {
            return false;
        }
        ProjectLocation other = (ProjectLocation) o;
        return storageType == other.storageType && Objects.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(storageType, path);
    }

    @Override
    public String toString() {
        return storageType + ":" + path;
    }
}
