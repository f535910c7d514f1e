/*
 * Stand-in for a file entry of the cloud storage, a sign-in service that can't be had here: only the
 * path that a project location is made from.
 */
package com.calnobex.commons.model.projectlocation;

public class SpsCloudFile {

    private final String path;

    public SpsCloudFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
