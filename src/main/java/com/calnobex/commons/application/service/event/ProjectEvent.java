package com.calnobex.commons.application.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

import java.util.EventObject;

/**
 * An event about one project; project handlers pass on only the events of their own project.
 */
public class ProjectEvent extends EventObject {

    private final ProjectId projectId;

    public ProjectEvent(Object source, ProjectId projectId) {
        super(source);
        this.projectId = projectId;
    }

    public ProjectId getProjectId() {
        return projectId;
    }
}
