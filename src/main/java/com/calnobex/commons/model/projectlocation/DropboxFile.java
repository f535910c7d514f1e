/*
 * Stand-in for a file entry of a Dropbox folder, a sign-in service that can't be had here: only the
 * path that a project location is made from.
 */
package com.calnobex.commons.model.projectlocation;

public class DropboxFile {

    private final String path;

    public DropboxFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
