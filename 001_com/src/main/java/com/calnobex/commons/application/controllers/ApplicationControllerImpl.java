package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.modules.stat.StatisticManager;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.mvc.controllers.PresentationController;

import java.awt.BorderLayout;
import java.util.List;

/**
 * The application controller of a project-based program: the main window holds the menu bar and the
 * projects tab; the program names their classes and makes new projects ({@link #newProject()}).
 */
public abstract class ApplicationControllerImpl extends ApplicationController implements LicenseTypeProvider {

    private final EventPublisherSubscriber eventPublisherSubscriber = new EventPublisherSubscriber();
    private CommonMenuBarController menuBarController;
    private ProjectsTabController<?, ?> projectsTab;
    private final IProxifiedConnectionSettings connectionSettings = new IProxifiedConnectionSettings() {
    };
    private final StatisticManager statisticManager = new StatisticManager();

    protected abstract Class<? extends CommonMenuBarController> getMenuBarControllerClass();

    protected abstract Class<? extends ProjectsTabController<?, ?>> getProjectsTabControllerClass();

    /** Starts making a new project (the program's new-project wizard). */
    public abstract void newProject() throws Exception;

    @Override
    protected void initController() throws Exception {
        projectsTab = createSubController(getProjectsTabControllerClass());
        menuBarController = createSubController(getMenuBarControllerClass());
        getWindowView().setJMenuBar(menuBarController.getView());
        getWindowView().getContentPane().add(projectsTab.getView(), BorderLayout.CENTER);
    }

    public ProjectsTabController<?, ?> getProjectsTab() {
        return projectsTab;
    }

    /** Brings the panel of the open project to the front, and returns it. */
    public PresentationController activateProjectControllerWithPath(ProjectId projectId) {
        for (ProjectPanelController<?, ?> controller : projectsTab.getProjectPanelControllers()) {
            if (controller.getProjectService() != null && projectId.equals(controller.getProjectService().getProjectId())) {
                return controller.activate();
            }
        }
        throw new IllegalArgumentException(String.valueOf(projectId));
    }

    /** Brings the open project's panel to the front, then each controller of the path under it in turn. */
    public PresentationController activateProjectControllerWithPath(ProjectId projectId,
                                                                    List<Class<? extends PresentationController>> path) {
        PresentationController controller = activateProjectControllerWithPath(projectId);
        for (Class<? extends PresentationController> controllerClass : path) {
            controller = controller.activate(controllerClass);
        }
        return controller;
    }

    /** @return the network settings of the program's page readers: direct connections, as no proxy is set */
    public IProxifiedConnectionSettings getConnectionSettings() {
        return connectionSettings;
    }

    public StatisticManager getStatisticManager() {
        return statisticManager;
    }

    public CommonMenuBarController getMenuBarController() {
        return menuBarController;
    }

    /** @return the bus on which the program's services publish their events */
    public EventPublisherSubscriber getEventPublisherSubscriber() {
        return eventPublisherSubscriber;
    }
}
