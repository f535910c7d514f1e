/*
 * Lists projects in a table with ticks and writes the ticked ones into the scheduled task's
 * settings. Each refresh rebuilds the rows from those already shown, the projects open in tabs
 * and, while nothing is ticked, the task's own project files, which come in ticked. Files added
 * through the file chooser join the table the same way. The table model is reached through the
 * view, so createView must have run before any data method. validate stops the step when nothing
 * is ticked, and collectData then hands the ticked descriptors to the settings configurer and,
 * when there is one, to the selected projects provider.
 */
package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.ProjectPanelController;
import com.calnobex.commons.application.controllers.ProjectsTabController;
import com.calnobex.commons.application.data.IProject;
import com.calnobex.commons.application.gui.ProjectAppender;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.scheduler.data.ProjectDescriptor;
import com.calnobex.commons.application.modules.scheduler.data.ScheduledTaskSettingsConfigurer;
import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsConfigurerProvider;
import com.calnobex.commons.application.modules.scheduler.data.providers.SelectedProjectsProvider;
import com.calnobex.commons.application.modules.scheduler.views.ScheduledTaskSelectProjectsPanelView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.validation.ValidationException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFileChooser;

/**
 * The scheduled task's projects: the open ones, those the task works on and those the user adds from their
 * files; the ticked ones become the task's projects.
 */
public class AddScheduledTaskSelectProjectsPanelController extends PanelController implements ProjectAppender {

    /**
     * Both flags only go to the view, which decides what they change.
     */
    private final boolean isFilter;
    private final boolean isProjectClickable;
    protected ScheduledTaskSelectProjectsPanelView projectsPanelView;

    public AddScheduledTaskSelectProjectsPanelController() {
        this(false, false);
    }

    protected AddScheduledTaskSelectProjectsPanelController(boolean isFilter, boolean isProjectClickable) {
        this.isFilter = isFilter;
        this.isProjectClickable = isProjectClickable;
    }

    @Override
    protected LocalizedPanel createView() {
        projectsPanelView = createScheduledTaskSelectProjectsPanelView(this, isFilter, isProjectClickable);
        return projectsPanelView;
    }

    protected ScheduledTaskSelectProjectsPanelView createScheduledTaskSelectProjectsPanelView(ProjectAppender projectAppender,
                                                                                         boolean isFilter, boolean isProjectClickable) {
        return new ScheduledTaskSelectProjectsPanelView(projectAppender, isFilter, isProjectClickable);
    }

    /**
     * The cast assumes the table holds ProjectDescriptor rows; it needs projectsPanelView, which
     * createView sets.
     */
    @SuppressWarnings("unchecked")
    private SelectableTableModel<ProjectDescriptor> getModel() {
        return (SelectableTableModel<ProjectDescriptor>) projectsPanelView.getProjectsTable().getCustomizibleTableModel();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected void refreshData() throws Exception {
        // Working on copies of the current rows and ticks makes a refresh add to what the user
        // sees instead of resetting it.
        List<ProjectDescriptor> rows = new ArrayList<>(getModel().getData());
        List<ProjectDescriptor> selected = new ArrayList<>(getModel().getSelectedRecords());
        ApplicationControllerImpl application = (ApplicationControllerImpl) getApplicationController();
        // With no application controller or no projects tab, the open projects are left out.
        ProjectsTabController tabs = application != null ? application.getProjectsTab() : null;
        if (tabs != null) {
            for (ProjectPanelController<?, ?> open : (List<ProjectPanelController<?, ?>>) tabs.getProjectPanelControllers()) {
                ProjectLocation location = tabs.getProjectLocation(open);
                // Open projects without a location are skipped, and a project that isn't an
                // IProject is kept by its path alone.
                if (location != null) {
                    addRow(rows, new ProjectDescriptor(location.getPath(), open.getProject() instanceof IProject ? (IProject) open.getProject() : null));
                }
            }
        }
        ScheduledTaskSettingsConfigurerProvider provider = getProvider(ScheduledTaskSettingsConfigurerProvider.class);
        // The task's files are added only while nothing is ticked, so the first refresh ticks them
        // and later refreshes keep the user's choice. For example, with two stored files and no
        // tick, both rows come in ticked. If the user later unticks everything, they come back
        // ticked on the next refresh.
        if (provider != null && selected.isEmpty()) {
            for (ProjectLocationInfo file : provider.getScheduledTaskSettingsConfigurer().getProjectFiles()) {
                ProjectDescriptor descriptor = new ProjectDescriptor(file.getProjectPath(), null);
                addRow(rows, descriptor);
                selected.add(descriptor);
            }
        }
        // Rows are ticked by whether their descriptor is in the selected list, matched with
        // equals.
        getModel().setData(selected::contains, rows);
    }

    /**
     * Skips a descriptor equal, by its equals, to a row already there, so the list holds no
     * repeats.
     */
    private static void addRow(List<ProjectDescriptor> rows, ProjectDescriptor descriptor) {
        if (!rows.contains(descriptor)) {
            rows.add(descriptor);
        }
    }

    /** Adds the project files the user chooses, ticked. */
    @Override
    public void appendProjects() {
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(true);
        // Cancelling or closing the dialog changes nothing.
        if (chooser.showOpenDialog(getView()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        List<ProjectDescriptor> rows = new ArrayList<>(getModel().getData());
        List<ProjectDescriptor> selected = new ArrayList<>(getModel().getSelectedRecords());
        for (File file : chooser.getSelectedFiles()) {
            // Chosen files come in by absolute path with no loaded project. A file already listed
            // is not added again, but it is ticked.
            ProjectDescriptor descriptor = new ProjectDescriptor(file.getAbsolutePath(), null);
            addRow(rows, descriptor);
            selected.add(descriptor);
        }
        getModel().setData(selected::contains, rows);
    }

    /** @return the project read from the file, or null where it can't be read */
    protected IProject loadProject(File file) {
        return ((ApplicationControllerImpl) getApplicationController()).loadProject(new ProjectLocation(file));
    }

    @Override
    protected void validate() throws ValidationException {
        // An empty set of ticks fails the step, with the table as the component to point at.
        if (getModel().getSelectedRecords().isEmpty()) {
            throw new LocalizedValidationException(projectsPanelView.getProjectsTable());
        }
    }

    @Override
    protected void collectData() {
        updateScheduledTaskWithSelectedProjects(getModel().getSelectedRecords());
    }

    /** Makes the projects the task's. */
    protected void updateScheduledTaskWithSelectedProjects(List<ProjectDescriptor> projects) {
        // The ticked projects replace the task's project files, each stored by its path only.
        ScheduledTaskSettingsConfigurer configurer = getNotNullProvider(ScheduledTaskSettingsConfigurerProvider.class).getScheduledTaskSettingsConfigurer();
        configurer.setProjectFiles(projects.stream().map(p -> new ProjectLocationInfo(p.getProjectPath())).collect(Collectors.toList()));
        // The selected projects provider is optional; without one, only the settings are updated.
        SelectedProjectsProvider selectedProjects = getProvider(SelectedProjectsProvider.class);
        if (selectedProjects != null) {
            selectedProjects.setProjects(projects);
        }
    }
}
