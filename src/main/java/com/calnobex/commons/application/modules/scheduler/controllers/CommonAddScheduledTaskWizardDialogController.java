package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.commands.AbstractScheduledCommand;
import com.calnobex.commons.application.modules.commands.execution.impl.ExportTemplateCommandExecutor;
import com.calnobex.commons.application.modules.commands.util.SchedulerDataGroupUtil;
import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupsProvider;
import com.calnobex.commons.application.modules.export.controllers.ExportSelectTemplatePanelController;
import com.calnobex.commons.application.modules.export.data.ExportTemplate;
import com.calnobex.commons.application.modules.export.data.providers.ExportTemplateAdditionalControllerClassProvider;
import com.calnobex.commons.application.modules.scheduler.data.ProjectDescriptor;
import com.calnobex.commons.application.modules.scheduler.data.ScheduledTaskSettingsConfigurer;
import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsConfigurerProvider;
import com.calnobex.commons.application.modules.scheduler.data.providers.SelectedProjectsProvider;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsList;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The wizard that adds a scheduled task, or edits one: its steps (projects, page, report template, data groups,
 * export template, frequency, alerts) fill in the task's settings, and Finish stores them as a task in the
 * program's scheduled-task list, in place of the task edited.
 */
public class CommonAddScheduledTaskWizardDialogController extends WizardDialogController
        implements ScheduledTaskSettingsConfigurerProvider, SelectedProjectsProvider, DataGroupsProvider<DataGroup>,
        ExportTemplateAdditionalControllerClassProvider {

    private ScheduledTaskSettingsList scheduledTasks;
    private ScheduledTaskSettingsBean editedTask;
    private ScheduledTaskSettingsConfigurer configurer;
    private Class<? extends WizardPanelController> firstStep;
    private List<ProjectDescriptor> projects = new ArrayList<>();
    private Set<DataGroup> dataGroups;
    private Map<String, ?> additionalParameters;

    public CommonAddScheduledTaskWizardDialogController() {
        super(null, null);
    }

    /**
     * Sets the task the wizard makes: stored in the list, in place of the edited task where one is edited (else null),
     * from the settings given, beginning with the step given.
     */
    public void setScheduledTask(ScheduledTaskSettingsList scheduledTasks, ScheduledTaskSettingsBean editedTask,
                                 ScheduledTaskSettingsConfigurer configurer, Class<? extends WizardPanelController> firstStep) {
        this.scheduledTasks = scheduledTasks;
        this.editedTask = editedTask;
        this.configurer = configurer;
        this.firstStep = firstStep;
    }

    @Override
    protected Class<? extends WizardPanelController> getFirstPanelClass() {
        return firstStep;
    }

    @Override
    public ScheduledTaskSettingsConfigurer getScheduledTaskSettingsConfigurer() {
        return configurer;
    }

    @Override
    public List<ProjectDescriptor> getProjects() {
        return projects;
    }

    @Override
    public void setProjects(List<ProjectDescriptor> projects) {
        this.projects = new ArrayList<>(projects);
    }

    /** @return the data groups chosen, else those of the task edited */
    @Override
    public Set<DataGroup> getDataGroups() {
        Object stored = configurer.getCommandParameters().get(AbstractScheduledCommand.SELECTED_DATA_GROUPS_KEY);
        if (dataGroups == null && stored instanceof List) {
            return new LinkedHashSet<>(SchedulerDataGroupUtil.deserializeDataGroups((List<?>) stored));
        }
        return dataGroups;
    }

    @Override
    public void setDataGroups(Set<DataGroup> dataGroups) {
        this.dataGroups = new LinkedHashSet<>(dataGroups);
    }

    /** Sets the parameters a step adds to the command's (the page of a page report). */
    public void setAdditionalParameters(Map<String, ?> additionalParameters) {
        this.additionalParameters = additionalParameters;
    }

    /** @return the step after the export template's: how often the task runs */
    @Override
    public Class<? extends WizardPanelController> getExportTemplateAdditionalController() {
        return AddScheduledTaskSetFrequencyWizardPanelController.class;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void collectData() throws Exception {
        Map<String, Object> parameters = configurer.getCommandParameters();
        if (additionalParameters != null) {
            parameters.putAll(additionalParameters);
        }
        if (dataGroups != null) {
            parameters.put(AbstractScheduledCommand.SELECTED_DATA_GROUPS_KEY,
                    SchedulerDataGroupUtil.serializeDataGroups(new ArrayList<>(dataGroups)));
        }
        ExportSelectTemplatePanelController exportStep = getSubController(ExportSelectTemplatePanelController.class);
        ExportTemplate template = exportStep != null ? exportStep.getSelectedTemplate() : null;
        if (template != null) {
            parameters.put(ExportTemplateCommandExecutor.TEMPLATE_ID, (long) ((ApplicationControllerImpl) getApplicationController())
                    .getParametersService().getExportService().getExportTemplates().indexOf(template));
        }
        ScheduledTaskSettingsBean task = configurer.createScheduledTaskSettings(scheduledTasks);
        int index = editedTask != null ? scheduledTasks.indexOf(editedTask) : -1;
        if (index >= 0) {
            scheduledTasks.set(index, task);
        } else {
            scheduledTasks.add(task);
        }
        ((ApplicationControllerImpl) getApplicationController()).saveParameters();
    }
}
