package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.controllers.props.PropsDialogController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.application.service.event.ProjectAutoClosableEventSubscriber;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;

/**
 * The panel of one open project: it holds the project with its services, and shows the project's tab
 * controller (T). The project's event handlers live as long as the panel.
 */
public abstract class ProjectPanelController<T extends Controller, P> extends PanelController
        implements ProjectInfoProvider, ProjectServiceProvider<ProjectService> {

    private final Class<T> projectTabControllerClass;
    private P project;
    private ProjectService projectService;
    private T subController;
    private ProjectAutoClosableEventSubscriber eventSubscriber;

    protected ProjectPanelController(Class<T> projectTabControllerClass) {
        this.projectTabControllerClass = projectTabControllerClass;
    }

    /** Hands the panel its project, before it builds itself. */
    public void setProject(P project, ProjectService projectService) {
        this.project = project;
        this.projectService = projectService;
    }

    @Override
    protected LocalizedPanel createView() {
        return new LocalizedPanel(new BorderLayout());
    }

    @Override
    protected void initController() throws Exception {
        subController = createSubController(projectTabControllerClass);
        if (subController instanceof PanelController) {
            getView().add(((PanelController) subController).getView(), BorderLayout.CENTER);
        }
        ApplicationControllerImpl applicationController = (ApplicationControllerImpl) getApplicationController();
        eventSubscriber = new ProjectAutoClosableEventSubscriber(applicationController.getEventPublisherSubscriber());
        registerListeners(eventSubscriber);
        setButtonsEnabled();
    }

    @Override
    protected void released() {
        if (eventSubscriber != null) {
            eventSubscriber.close();
        }
    }

    /** Subscribes the project's event handlers; they are taken back once the panel is closed. */
    protected void registerListeners(ProjectAutoClosableEventSubscriber subscriber) {
    }

    /** @return the settings dialog of the program */
    protected abstract Class<? extends PropsDialogController> getPreferencesDialogController();

    /** Opens the settings at the panel the path leads to. */
    public void showSettings(Class<? extends PanelController>[] path) {
        PropsDialogController.show(this, getPreferencesDialogController(), path);
    }

    /** Enables the buttons that the project's state allows. */
    public abstract void setButtonsEnabled();

    public T getSubController() {
        return subController;
    }

    public T getProjectTabController() {
        return subController;
    }

    @Override
    public P getProject() {
        return project;
    }

    @Override
    public ProjectService getProjectService() {
        return projectService;
    }
}
