package com.calnobex.commons.gui.util;

/**
 * Where an icon's image lies among the program's resources.
 */
public class IconPath {

    private final String path;

    public IconPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return path;
    }
}
