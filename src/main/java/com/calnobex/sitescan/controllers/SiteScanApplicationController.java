/*
 * Starts the program's main controller and serves its project, settings and report actions.
 * initController loads and migrates the stored parameters, builds the parameters and task
 * services, publishes the edition and wires the task manager. It then lets the superclass build
 * the window, adds the task panel and runs scheduled commands given on the command line. Project
 * files are opened and saved through a file chooser limited to one extension, with the edition
 * checked first. Report and mail generators are assembled from the project service and from
 * profiles made of the company and customer information.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.CommonMenuBarController;
import com.calnobex.commons.application.controllers.ProjectsTabController;
import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.controllers.props.PropsDialogController;
import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.modules.report.props.controllers.CompanyInfoPanelController;
import com.calnobex.commons.application.modules.report.props.data.PersonInformation;
import com.calnobex.commons.application.modules.report.util.MailGenerator;
import com.calnobex.commons.application.modules.projectmanager.exception.ProjectCorruptException;
import com.calnobex.commons.application.modules.projectmanager.impl.ProjectLoaderSaverManagerImpl;
import com.calnobex.commons.application.modules.storage.project.ProjectStorageFactoryImpl;
import com.calnobex.commons.application.modules.trial.controllers.LicensePanelController;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.data.ClassMapper;
import com.calnobex.commons.gui.FileChooserFactory;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.application.util.settings.LicenseType;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.sitescan.report.SiteScanWidgetReportGenerator;
import com.calnobex.sitescan.report.factory.SiteScanWidgetFactory;
import com.calnobex.sitescan.report.util.WAWidgetTableFiltersMapper;
import com.calnobex.sitescan.util.SiteScanMailGenerator;
import com.calnobex.sitescan.controllers.props.ApplicationPropsPanelController;
import com.calnobex.sitescan.controllers.props.SiteScanPropsDialogController;
import com.calnobex.sitescan.controllers.props.SiteScanPropsTreeViewController;
import com.calnobex.sitescan.crawling.newproject.controller.SiteScanNewProjectWizardDialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.PageKeywordsExporter;
import com.calnobex.sitescan.data.SiteScanLicenseChangedFieldModifiedListener;
import com.calnobex.commons.application.modules.commands.AbstractScheduledCommand;
import com.calnobex.websiteauditor.data.WebsiteAuditorMailData;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.modules.migration.application.WebsiteAuditorApplicationMigration;
import com.calnobex.websiteauditor.modules.migration.project.WebsiteAuditorProjectMigration;
import com.calnobex.websiteauditor.modules.scheduler.commands.WebsiteAuditorCommandsParser;
import com.calnobex.websiteauditor.modules.statistic.tasks.WATaskStatisticConsumer;
import com.calnobex.websiteauditor.modules.taskmanager.WebsiteAuditorTaskManagerButtonPanelController;
import com.calnobex.websiteauditor.modules.taskmanager.WebsiteAuditorTaskResultFactory;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.report.WebsiteAuditorWidgetReportGenerator;
import com.calnobex.websiteauditor.report.factory.WebsiteAuditorWidgetFactory;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.service.WebsiteAuditorApplicationParametersService;
import com.calnobex.websiteauditor.service.WebsiteAuditorApplicationParametersServiceImpl;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectServiceImpl;
import com.calnobex.websiteauditor.service.task.WebsiteAuditorTaskService;
import com.calnobex.websiteauditor.service.task.WebsiteAuditorTaskServiceImpl;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

import org.slf4j.LoggerFactory;
import java.net.MalformedURLException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The program's application controller: it reads the program's settings, makes their service and the task
 * service, and builds the main window with its menu bar and projects tab. No licence key is read or made: the
 * program runs in the edition that a missing key gives.
 */
public class SiteScanApplicationController extends ReportApplicationControllerImpl implements LicenseTypeProvider {

    /**
     * Used both as the chooser's only filter and as the suffix added to saved file names.
     */
    private static final String PROJECT_EXTENSION = "waproject";

    /**
     * Both flags are private and not assigned anywhere in this class, so isPrimaryFlag returns
     * false and isSecondaryFlag returns true.
     */
    private static boolean primaryFlag;
    private static boolean secondaryFlag = true;

    private WebsiteAuditorApplicationParameters parameters;
    private WebsiteAuditorApplicationParametersService parametersService;
    private WebsiteAuditorTaskService taskService;
    /**
     * Built on the first call to getFakeProject and reused afterwards.
     */
    private WebsiteAuditorProject fakeProject;
    /**
     * The empty anonymous body changes nothing; the listener is given the page list of each
     * project opened through openNewProject.
     */
    private final SiteScanLicenseChangedFieldModifiedListener licenseListener = new SiteScanLicenseChangedFieldModifiedListener(this) {
    };

    @Override
    protected void initController() throws Exception {
        parameters = WebsiteAuditorApplicationParameters.getInstance();
        // Migration runs on the loaded parameters before checkReports and before the service wraps
        // them, so both see the migrated values.
        new WebsiteAuditorApplicationMigration(this).migrate(parameters);
        parameters.checkReports();
        parametersService = new WebsiteAuditorApplicationParametersServiceImpl(parameters, getEventPublisherSubscriber());
        taskService = new WebsiteAuditorTaskServiceImpl(this);
        // The edition is published through the static LicenseType holder before the superclass
        // builds the window.
        LicenseType.setLicenseType(getLicenseType());
        // The result factory and the statistics consumer are set on the task manager before any
        // command below runs.
        getTaskManager().setResultFactory(new WebsiteAuditorTaskResultFactory(this));
        getTaskManager().addResultConsumer(new WATaskStatisticConsumer(getStatisticManager()));
        super.initController();
        // This is placed after super.initController, since that call builds the window whose
        // content pane is used here.
        getWindowView().getContentPane().add(createSubController(WebsiteAuditorTaskManagerButtonPanelController.class).getView(),
                BorderLayout.SOUTH);
        // the scheduled commands of the command line run on their project files
        try {
            // A RuntimeException from parsing or from any command is handed to
            // handleUnexpectedException and ends the loop, so later commands don't run.
            for (AbstractScheduledCommand command : new WebsiteAuditorCommandsParser().parse(getArguments(), parameters.getScheduledTasksList())) {
                command.execute(this);
            }
        } catch (RuntimeException e) {
            handleUnexpectedException(e);
        }
    }

    @Override
    protected Class<? extends CommonMenuBarController> getMenuBarControllerClass() {
        return SiteScanMenuBarController.class;
    }

    @Override
    protected Class<? extends ProjectsTabController<?, ?>> getProjectsTabControllerClass() {
        return SiteScanProjectsTabController.class;
    }

    @Override
    public SiteScanProjectsTabController getProjectsTab() {
        return (SiteScanProjectsTabController) super.getProjectsTab();
    }

    @Override
    public void newProject() {
        // Each call opens a fresh new-project wizard dialog.
        createDialog(SiteScanNewProjectWizardDialogController.class).show();
    }

    @Override
    protected Class<? extends LicensePanelController> getLicensePanelControllerClass() {
        return WebsiteAuditorLicensePanelController.class;
    }

    /** @return the exporter of the page export templates (a page's keywords) */
    public PageKeywordsExporter getPageExporter() {
        // A new exporter is made on each call.
        return new PageKeywordsExporter();
    }

    /** @return the project of the current project panel, or null where none is open */
    public WebsiteAuditorProject getProject() {
        return (WebsiteAuditorProject) getProjectOrNull();
    }

    /**
     * @return the sample project that templates (reports, exports) are previewed with where no real project is at
     * hand: a site at example.com with its home page
     */
    public synchronized WebsiteAuditorProject getFakeProject() {
        // The method is synchronized, so concurrent first calls still build a single sample
        // project.
        if (fakeProject == null) {
            // The sample has its domain and one page, both at the same URL.
            WebsiteAuditorProject project = new WebsiteAuditorProject();
            UnicodeURL url;
            try {
                url = new UnicodeURL("https://www.example.com/");
            } catch (MalformedURLException e) {
                // The literal URL is fixed, but the constructor declares a checked exception,
                // which is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            project.setDomain(url);
            // The page is given the list it joins before it is added to that list.
            project.getWebsiteAuditorPageList().add(new WebsiteAuditorPage(project.getWebsiteAuditorPageList(), url));
            fakeProject = project;
        }
        return fakeProject;
    }

    /** Opens a new project in a panel of its own, with the services it is worked on through. */
    public WebsiteAuditorProjectService openNewProject(WebsiteAuditorProject project) {
        // The listener sees the pages before the project service is made and the panel is opened.
        licenseListener.licenseChanged(project.getWebsiteAuditorPageList().getList());
        // Each opened project gets its own service instance, which is also returned to the caller.
        WebsiteAuditorProjectService projectService = new WebsiteAuditorProjectServiceImpl(project, this, getEventPublisherSubscriber());
        getProjectsTab().openProject(project, projectService);
        return projectService;
    }

    /** Opens a project file from this machine's disk, where the licence allows loading projects. */
    @Override
    public void openProject() {
        // The edition check comes before any dialog, so a disallowed user sees no file chooser.
        if (!LicenseTypeUtils.isAllowed(this::getLicenseType, AbstractLicenseType.LOAD_PROJECT, this)) {
            return;
        }
        JFileChooser chooser = createProjectFileChooser();
        // A cancelled dialog, or one that returns no file, ends the call with nothing opened.
        if (chooser.showOpenDialog(getContainer()) != JFileChooser.APPROVE_OPTION || chooser.getSelectedFile() == null) {
            return;
        }
        // The chosen file is wrapped as a location, the key by which open tabs are looked up.
        ProjectLocation location = new ProjectLocation(chooser.getSelectedFile());
        // A file already open in a tab is only brought forward, not loaded a second time.
        SiteScanProjectPanelController open = getProjectsTab().getTab(location);
        if (open != null) {
            open.activate();
            return;
        }
        try {
            openNewProject(getProjectLoaderSaverManager().loadProject(location));
            // The location is recorded on whichever panel is current once openNewProject has
            // opened the loaded project.
            getProjectsTab().setProjectLocation(getProjectsTab().getCurrentProjectPanelController(), location);
        } catch (ProjectCorruptException e) {
            // An unreadable project shows an error dialog; other I/O failures go to the exception
            // mapper for the location's storage type.
            MessageDialogProvider.showMessageDialog(this, e.getMessage(), new StringKey("The file holds no project"), JOptionPane.ERROR_MESSAGE);
        } catch (IOException e) {
            getStorageExceptionMapperFactory().getApplicationExceptionMapper(location.getStorageType()).handle(this, e);
        }
    }

    /** Saves the current project to a project file on this machine's disk, where the licence allows saving projects. */
    @Override
    public boolean saveProject() throws IOException {
        SiteScanProjectPanelController controller = getProjectsTab().getCurrentProjectPanelController();
        // With no current project, the method returns false without checking the edition.
        if (controller == null || !LicenseTypeUtils.isAllowed(this::getLicenseType, AbstractLicenseType.SAVE_PROJECT, this)) {
            return false;
        }
        JFileChooser chooser = createProjectFileChooser();
        // A cancelled dialog returns false and saves nothing.
        if (chooser.showSaveDialog(getContainer()) != JFileChooser.APPROVE_OPTION || chooser.getSelectedFile() == null) {
            return false;
        }
        File file = chooser.getSelectedFile();
        // The suffix test ignores case: "site.WAPROJECT" is kept as it is, while "site" becomes
        // "site.waproject".
        if (!file.getName().toLowerCase().endsWith("." + PROJECT_EXTENSION)) {
            file = new File(file.getPath() + "." + PROJECT_EXTENSION);
        }
        // An IOException from saving reaches the caller before the location is stored, so the
        // panel keeps its old location.
        getProjectLoaderSaverManager().saveProject(controller.getProject(), file);
        // The panel's location is set to the saved file, which may carry the added suffix.
        getProjectsTab().setProjectLocation(controller, new ProjectLocation(file));
        return true;
    }

    private static JFileChooser createProjectFileChooser() {
        JFileChooser chooser = FileChooserFactory.createFileChooser(null);
        // The label reads, for example, "Projects (*.waproject)"; the all-files filter is removed
        // so only project files are listed.
        chooser.setFileFilter(new FileNameExtensionFilter(new StringKey("Projects").getString() + " (*." + PROJECT_EXTENSION + ")", PROJECT_EXTENSION));
        chooser.setAcceptAllFileFilterUsed(false);
        return chooser;
    }

    @Override
    public WebsiteAuditorProject loadProject(ProjectLocation location) {
        try {
            // Unlike openProject, this path shows no dialog and doesn't check the edition.
            return getProjectLoaderSaverManager().loadProject(location);
        } catch (IOException e) {
            // A read failure is logged and yields null, which callers must handle.
            LoggerFactory.getLogger(SiteScanApplicationController.class).warn("the project could not be read: " + location, e);
            return null;
        }
    }

    /** @return what reads and writes the program's project files */
    public ProjectLoaderSaverManagerImpl<WebsiteAuditorProject> getProjectLoaderSaverManager() {
        // A new manager is built on each call from the default class mapper, the project class, a
        // storage factory over the parameters service and connection settings, and a project
        // migration.
        return new ProjectLoaderSaverManagerImpl<>(ClassMapper.DEFAULT_CLASS_MAPPER, WebsiteAuditorProject.class,
                new ProjectStorageFactoryImpl(getParametersService(), null, this::getConnectionSettings), null,
                new WebsiteAuditorProjectMigration(this));
    }

    /** @return the edition of a missing licence key */
    @Override
    public AbstractLicenseType getLicenseType() {
        // Every call returns the same free edition constant, which initController also publishes.
        return SiteScanLicenseType.freeLicenseType;
    }

    @Override
    public WebsiteAuditorApplicationParameters getParameters() {
        return parameters;
    }

    public WebsiteAuditorApplicationParametersService getParametersService() {
        return parametersService;
    }

    @Override
    public WebsiteAuditorTaskService getTaskService() {
        return taskService;
    }

    public void showEventsSettings() {
        showSettings(SiteScanPropsTreeViewController.MANAGE_EVENTS_PATH);
    }

    @SuppressWarnings("unchecked")
    public void showCompanyInfo() {
        // The path names the application settings node and then the company info panel under it.
        showSettings(new Class[]{ApplicationPropsPanelController.class, CompanyInfoPanelController.class});
    }

    /** Opens the scheduled tasks in the program's settings (the tasks the scheduler runs by command), where the edition has the scheduler. */
    @Override
    @SuppressWarnings("unchecked")
    public void configureScheduler() {
        // Nothing opens when the edition lacks the scheduler.
        if (LicenseTypeUtils.isAllowed(this::getLicenseType, AbstractLicenseType.SCHEDULER, this)) {
            showSettings(new Class[]{ApplicationPropsPanelController.class, WebsiteAuditorScheduledTasksListPanelController.class});
        }
    }

    public void editStopWords() {
        showSettings(SiteScanPropsTreeViewController.EDIT_STOP_WORDS_PATH);
    }

    /** Opens the settings at the path, over the current project where one is open. */
    private void showSettings(Class<? extends PanelController>[] path) {
        // The dialog is parented on the current project panel when one exists, else on this
        // controller.
        Controller parent = getProjectsTab().getCurrentProjectPanelController();
        PropsDialogController.show(parent != null ? parent : this, SiteScanPropsDialogController.class, path);
    }

    public static boolean isPrimaryFlag() {
        return primaryFlag;
    }

    /** The site report generator of a project: its widgets read the project's data; the company and the project's customer sign it. */
    public SiteScanWidgetReportGenerator getReportGenerator(WebsiteAuditorProjectService projectService, boolean fixedSizeColumns) {
        WebsiteAuditorProject project = projectService.getProject();
        // Customer information comes from the project and company information from the program's
        // parameters; both become profiles.
        SiteScanWidgetFactory widgetFactory = new SiteScanWidgetFactory(projectService,
                toProfile(project.getReportProjectData().getCustomerInformation()),
                toProfile(getParameters().getReportApplicationData().getCompanyInformation()),
                new WAWidgetTableFiltersMapper(), this);
        return new SiteScanWidgetReportGenerator(widgetFactory, null, fixedSizeColumns);
    }

    /** The page report generator of a page of a project: its widgets read the page's data and its target keywords. */
    public WebsiteAuditorWidgetReportGenerator getPageReportGenerator(WebsiteAuditorProjectService projectService, IPage page) {
        // Unlike the site generator, this factory also gets the page and its target keywords.
        WebsiteAuditorWidgetFactory widgetFactory = new WebsiteAuditorWidgetFactory(projectService, page,
                toProfile(projectService.getProject().getReportProjectData().getCustomerInformation()),
                toProfile(getParameters().getReportApplicationData().getCompanyInformation()),
                page.getTargetKeywordsList(), this);
        // Fixed-size columns are always off for page reports.
        return new WebsiteAuditorWidgetReportGenerator(widgetFactory, null, false);
    }

    /** The mail a project's report is sent with: from the company to the project's customer. */
    public MailGenerator getMailGenerator(WebsiteAuditorProject project) {
        // Both profiles are built fresh on each call from the current company and customer
        // information.
        return new SiteScanMailGenerator(new WebsiteAuditorMailData(toProfile(getParameters().getReportApplicationData().getCompanyInformation()),
                toProfile(project.getReportProjectData().getCustomerInformation())));
    }

    /**
     * Only the website is copied; null information gives an empty profile.
     */
    private static Profile toProfile(PersonInformation information) {
        Profile profile = new Profile();
        if (information != null) {
            profile.setWebsite(UnicodeURLUtil.getURLOrNull(information.getWebsite()));
        }
        return profile;
    }

    public static boolean isSecondaryFlag() {
        return secondaryFlag;
    }
}
