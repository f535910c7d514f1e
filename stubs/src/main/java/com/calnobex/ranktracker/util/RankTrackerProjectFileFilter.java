/*
 * Stand-in for the project file filter of the rank tracking program, another program of the maker that
 * can't be had here: its project files (as the stand-in project is stored) and folders.
 */
package com.calnobex.ranktracker.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class RankTrackerProjectFileFilter extends FileFilter {

    public static final String EXTENSION = ".rtproject";

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || file.getName().toLowerCase().endsWith(EXTENSION);
    }

    @Override
    public String getDescription() {
        return "Rank tracking projects (*" + EXTENSION + ")";
    }
}
