package com.calnobex.commons.application.controllers;

import com.calnobex.commons.util.BrowserURLHandler;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.taskmanager.TaskManager;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.application.modules.stat.StatisticManager;
import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.data.storage.account.api.StorageAccountInfo;
import com.calnobex.commons.application.modules.storage.util.StorageExceptionMapperFactory;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.model.projectlocation.StorageType;
import com.calnobex.commons.application.service.ApplicationParametersService;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.mvc.controllers.PresentationController;

import com.calnobex.commons.application.modules.trial.TrialManager;
import com.calnobex.commons.application.modules.trial.controllers.LicenseDialogController;
import com.calnobex.commons.application.modules.trial.controllers.LicensePanelController;
import com.calnobex.commons.util.ThreadSafeUtil;
import org.slf4j.LoggerFactory;

import javax.swing.JOptionPane;
import java.awt.BorderLayout;
import java.util.List;

/**
 * The application controller of a project-based program: the main window holds the menu bar and the
 * projects tab; the program names their classes and makes new projects ({@link #newProject()}).
 */
public abstract class ApplicationControllerImpl extends ApplicationController implements LicenseTypeProvider, BrowserURLHandler,
        com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider {

    private static volatile ApplicationControllerImpl instance;

    private final EventPublisherSubscriber eventPublisherSubscriber = new EventPublisherSubscriber();
    private CommonMenuBarController menuBarController;
    private ProjectsTabController<?, ?> projectsTab;
    private final IProxifiedConnectionSettings connectionSettings = new IProxifiedConnectionSettings() {
    };
    private final StatisticManager statisticManager = new StatisticManager();
    private final TaskLockManager lockerManager = new TaskLockManager();
    private final TaskManager taskManager = new TaskManager();
    private final ServerRequestInfo serverRequestInfo = new ServerRequestInfo(null, null, null);

    protected abstract Class<? extends CommonMenuBarController> getMenuBarControllerClass();

    protected abstract Class<? extends ProjectsTabController<?, ?>> getProjectsTabControllerClass();

    /** @return the program's settings */
    @Override
    public abstract ApplicationParametersImpl getParameters();

    /** @return the service through which the program's settings are read and changed */
    public abstract ApplicationParametersService getParametersService();

    /** @return the program's licence panel */
    protected abstract Class<? extends LicensePanelController> getLicensePanelControllerClass();

    /** Shows the licence panel: the edition the program runs in. */
    public void showLicenseDialog() {
        createDialog(LicenseDialogController.class).show(getLicensePanelControllerClass());
    }

    /** @return whether the program runs in a trial of an edition */
    public TrialManager getTrialManager() {
        return new TrialManager(this);
    }

    /** @return the running program's application controller, once its window is built */
    public static ApplicationControllerImpl getInstance() {
        return instance;
    }

    /** @return the program's name, as its window's title shows it */
    public String getApplicationName() {
        return getWindowView().getTitle();
    }

    /** Logs a failure that nothing else handled and tells the user of it. */
    /** Writes the program's settings (scheduled tasks among them) to their file. */
    public void saveParameters() {
        try {
            getParameters().save();
        } catch (java.io.IOException e) {
            handleUnexpectedException(e);
        }
    }

    /** Saves the settings, then closes the main window and ends the program. */
    @Override
    public void exit() {
        saveParameters();
        super.exit();
    }

    public void handleUnexpectedException(Throwable throwable) {
        LoggerFactory.getLogger(ApplicationControllerImpl.class).error("Unexpected failure", throwable);
        ThreadSafeUtil.invokeLater(() -> JOptionPane.showMessageDialog(getWindowView(), String.valueOf(throwable.getMessage()),
                null, JOptionPane.ERROR_MESSAGE));
    }

    /** Starts making a new project (the program's new-project wizard). */
    public abstract void newProject() throws Exception;

    /** Opens a project of the program from its project file. */
    public abstract void openProject() throws Exception;

    /** Saves the current project to a project file; @return whether it was saved */
    public abstract boolean saveProject() throws Exception;

    @Override
    protected void initController() throws Exception {
        instance = this;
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

    /** Opens the URL in the system's web browser (the program has no viewer of its own). */
    @Override
    public void showURL(boolean external, UnicodeURL url) {
        Platform.openURL(url);
    }

    /** @return the account's live-data plan: no licence key is entered, so there is no plan and it counts as expired */
    public LivePlanProvider getLivePlanProvider() {
        return () -> getServerRequestInfo().getRegKey() == null;
    }

    /** @return the registration sent with requests to the data services: none, as no licence key is entered */
    public ServerRequestInfo getServerRequestInfo() {
        return serverRequestInfo;
    }

    public StatisticManager getStatisticManager() {
        return statisticManager;
    }

    /** @return the project of the current project panel, or null where none is open */
    public Object getProjectOrNull() {
        ProjectPanelController<?, ?> controller = projectsTab.getCurrentProjectPanelController();
        return controller != null ? controller.getProject() : null;
    }

    public CommonMenuBarController getMenuBarController() {
        return menuBarController;
    }

    /** @return the locks that the program's running and queued tasks hold on projects' data */
    public TaskLockManager getLockerManager() {
        return lockerManager;
    }

    /** @return the program's background tasks, queued, running and ended, as the task-manager button shows them */
    public TaskManager getTaskManager() {
        return taskManager;
    }

    /** @return the project of the current project panel, or null where none is open */
    public WebProject getProject() {
        return (WebProject) getProjectOrNull();
    }

    /** @return the project read from its file, or null where this program reads none or it can't be read */
    public com.calnobex.commons.application.data.IProject loadProject(com.calnobex.commons.model.projectlocation.ProjectLocation location) {
        return null;
    }

    /** Opens the scheduler of recurring tasks; a program with a scheduler module opens its dialog here. */
    public void configureScheduler() {
        throw new IllegalStateException("This program has no scheduler module");
    }

    /**
     * @return the account signed in to the online storage: signing in is a service not had here, so none,
     *         with no name or e-mail
     */
    public StorageAccountInfo getStorageAccountInfo(StorageType storageType) {
        return new StorageAccountInfo(null, null);
    }

    /** @return what tells the user of a failure to read or write a project in each storage */
    public StorageExceptionMapperFactory getStorageExceptionMapperFactory() {
        return new StorageExceptionMapperFactory();
    }

    /** @return the bus on which the program's services publish their events */
    @Override
    public EventPublisherSubscriber getEventPublisherSubscriber() {
        return eventPublisherSubscriber;
    }
}
