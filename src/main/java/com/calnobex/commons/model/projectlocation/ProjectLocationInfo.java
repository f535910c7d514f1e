package com.calnobex.commons.model.projectlocation;

import java.io.Serializable;

/**
 * Where a project that a scheduled task works on is stored.
 */
public class ProjectLocationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String projectPath;

    public ProjectLocationInfo(String projectPath) {
        this.projectPath = projectPath;
    }

    public String getProjectPath() {
        return projectPath;
    }
}
