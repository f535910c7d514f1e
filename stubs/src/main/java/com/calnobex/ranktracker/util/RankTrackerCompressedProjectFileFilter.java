/*
 * Stand-in for the compressed project file filter of the rank tracking program, another program of the
 * maker that can't be had here: a ZIP archive holding one of its project files.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.util.CommonCompressedProjectFileFilter;

public class RankTrackerCompressedProjectFileFilter extends CommonCompressedProjectFileFilter {

    @Override
    protected String getExtension() {
        return RankTrackerProjectFileFilter.EXTENSION + ".zip";
    }

    @Override
    protected String getFileTypeDescription() {
        return "Compressed rank tracking projects";
    }
}
