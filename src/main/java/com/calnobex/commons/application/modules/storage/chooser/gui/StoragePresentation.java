/*
 * Stand-in for an online storage's listing as the storage choosers show it; the online storages are
 * sign-in services that can't be had here, so without an account the listing holds no entries.
 */
package com.calnobex.commons.application.modules.storage.chooser.gui;

import com.calnobex.commons.application.modules.storage.project.ProjectStorage;

public abstract class StoragePresentation {

    private final ProjectStorage storage;

    protected StoragePresentation(ProjectStorage storage) {
        this.storage = storage;
    }

    public ProjectStorage getStorage() {
        return storage;
    }

    /** @return the root folder of the storage's listing */
    public StorageEntityPresentation getRoot() {
        return new StorageEntityPresentation("/", true);
    }

    /** @return the storage's entry that the chooser's file presents, or null where none is listed */
    public abstract Object getStorageEntry(StorageEntityPresentation presentation);
}
