package com.calnobex.commons.mvc.util;

import java.io.File;

/** The program's fixed places: the folder its data (settings, page caches) is kept in. */
public class ApplicationConstants {

    private final File dataFolder;

    public ApplicationConstants(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    public File getDataFolder() {
        return dataFolder;
    }
}
