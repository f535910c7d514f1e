package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.JTabbedPane;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The main window's projects tab: one project panel (P) per open project (R), the selected one being current.
 */
public abstract class ProjectsTabController<P extends ProjectPanelController<?, R>, R> extends PanelController {

    private final Class<P> projectPanelControllerClass;
    private final List<P> projectPanelControllers = new ArrayList<>();
    private final Map<P, ProjectLocation> projectLocations = new IdentityHashMap<>();
    private JTabbedPane tabbedPane;

    protected ProjectsTabController(Class<P> projectPanelControllerClass) {
        this.projectPanelControllerClass = projectPanelControllerClass;
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        tabbedPane = new JTabbedPane();
        view.add(tabbedPane, BorderLayout.CENTER);
        return view;
    }

    /** @return the name a project's tab shows */
    protected abstract String getProjectName(R project);

    /** Opens a project in a panel of its own and makes it current. */
    public P openProject(R project, ProjectService projectService) {
        P controller = createSubController(projectPanelControllerClass, panel -> panel.setProject(project, projectService));
        projectPanelControllers.add(controller);
        tabbedPane.addTab(getProjectName(project), controller.getView());
        tabbedPane.setSelectedComponent(controller.getView());
        return controller;
    }

    /** Records where the project of an open panel is stored, once it is opened from or saved to there. */
    public void setProjectLocation(P controller, ProjectLocation location) {
        projectLocations.put(controller, location);
    }

    /** @return where the project of an open panel is stored, or null where it is stored nowhere yet */
    public ProjectLocation getProjectLocation(P controller) {
        return projectLocations.get(controller);
    }

    /** @return the panel of the open project that is stored at the location, or null where none is open */
    public P getTab(ProjectLocation location) {
        for (Map.Entry<P, ProjectLocation> entry : projectLocations.entrySet()) {
            if (entry.getValue().equals(location)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** Closes an open project's panel. */
    public void closeProject(P controller) {
        projectLocations.remove(controller);
        if (projectPanelControllers.remove(controller)) {
            tabbedPane.remove(controller.getView());
            controller.release();
        }
    }

    /** @return the panel of the selected project, or null where none is open */
    public P getCurrentProjectPanelController() {
        int index = tabbedPane.getSelectedIndex();
        return index < 0 ? null : projectPanelControllers.get(index);
    }

    public List<P> getProjectPanelControllers() {
        return projectPanelControllers;
    }
}
