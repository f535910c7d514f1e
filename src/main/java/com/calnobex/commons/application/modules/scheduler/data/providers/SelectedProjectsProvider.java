package com.calnobex.commons.application.modules.scheduler.data.providers;

import com.calnobex.commons.application.modules.scheduler.data.ProjectDescriptor;

import java.util.List;

/** Holds the projects chosen for the scheduled task being added. */
public interface SelectedProjectsProvider {

    List<ProjectDescriptor> getProjects();

    void setProjects(List<ProjectDescriptor> projects);
}
