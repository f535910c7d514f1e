package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.JTabbedPane;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * The main window's projects tab: one project panel (P) per open project (R), the selected one being current.
 */
public abstract class ProjectsTabController<P extends ProjectPanelController<?, R>, R> extends PanelController {

    private final Class<P> projectPanelControllerClass;
    private final List<P> projectPanelControllers = new ArrayList<>();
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

    /** Closes an open project's panel. */
    public void closeProject(P controller) {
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
