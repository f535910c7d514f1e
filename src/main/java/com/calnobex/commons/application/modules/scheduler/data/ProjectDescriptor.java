package com.calnobex.commons.application.modules.scheduler.data;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.ProjectPanelController;
import com.calnobex.commons.application.data.IProject;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.model.projectlocation.StorageType;

import java.io.File;
import java.util.Objects;

/** A project a scheduled task may work on: its file, and the project once it is open or read. */
public class ProjectDescriptor {

    private final String projectPath;
    private IProject project;

    public ProjectDescriptor(String projectPath, IProject project) {
        this.projectPath = projectPath;
        this.project = project;
    }

    public String getProjectPath() {
        return projectPath;
    }

    public StorageType getStorageType() {
        return new ProjectLocation(new File(projectPath)).getStorageType();
    }

    public IProject getProject() {
        return project;
    }

    public void setProject(IProject project) {
        this.project = project;
    }

    /** @return the project: the one held, the one open in the program, else the one read from its file (null where it can't be read) */
    public IProject getProjectOrLoad(ApplicationControllerImpl applicationController) {
        if (project == null) {
            ProjectLocation location = new ProjectLocation(getStorageType(), projectPath);
            ProjectPanelController<?, ?> open = applicationController.getProjectsTab().getTab(location);
            project = open != null && open.getProject() instanceof IProject ? (IProject) open.getProject()
                    : applicationController.loadProject(location);
        }
        return project;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProjectDescriptor && Objects.equals(projectPath, ((ProjectDescriptor) o).projectPath);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(projectPath);
    }

    @Override
    public String toString() {
        return projectPath;
    }
}
