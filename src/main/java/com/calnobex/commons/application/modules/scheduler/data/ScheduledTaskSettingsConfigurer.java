package com.calnobex.commons.application.modules.scheduler.data;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.alerts.conditions.AlertConditions;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The settings of a scheduled task while the add/edit wizard builds them: the command, its parameters, the
 * projects it works on, how often it runs and when it alerts. Read from a stored task and written as one.
 */
public class ScheduledTaskSettingsConfigurer {

    private String command;
    private Map<String, Object> commandParameters = new HashMap<>();
    private List<ProjectLocationInfo> projectFiles = new ArrayList<>();
    private AlertConditions alertConditions;
    private List<String> alertEmails = new ArrayList<>();
    private String frequency;

    public ScheduledTaskSettingsConfigurer(String command) {
        this.command = command;
    }

    /** @return the settings of the stored task, to edit */
    public static ScheduledTaskSettingsConfigurer of(ScheduledTaskSettingsBean task) {
        ScheduledTaskSettingsConfigurer configurer = new ScheduledTaskSettingsConfigurer(task.getCommand());
        configurer.setCommandParameters(task.getCommandParameters());
        configurer.setProjectFiles(task.getProjectPaths().stream().map(ProjectLocationInfo::new).collect(Collectors.toList()));
        configurer.setAlertConditions(task.getAlertConditions());
        configurer.setAlertEmails(task.getAlertEmails());
        configurer.setFrequency(task.getFrequency());
        return configurer;
    }

    /** @return the stored task these settings make, in the owner (the program's scheduled-task list) */
    public ScheduledTaskSettingsBean createScheduledTaskSettings(Record owner) {
        ScheduledTaskSettingsBean task = new ScheduledTaskSettingsBean(owner, command, commandParameters);
        task.setProjectPaths(projectFiles.stream().map(ProjectLocationInfo::getProjectPath).collect(Collectors.toList()));
        task.setAlertConditions(alertConditions);
        task.setAlertEmails(alertEmails);
        task.setFrequency(frequency);
        return task;
    }

    public String getCommand() {
        return command;
    }

    /** @return the command's parameters, which the wizard's steps fill in */
    @SuppressWarnings("rawtypes")
    public Map getCommandParameters() {
        return commandParameters;
    }

    public void setCommandParameters(Map<String, ?> commandParameters) {
        this.commandParameters = new HashMap<>(commandParameters);
    }

    public List<ProjectLocationInfo> getProjectFiles() {
        return projectFiles;
    }

    public void setProjectFiles(List<ProjectLocationInfo> projectFiles) {
        this.projectFiles = new ArrayList<>(projectFiles);
    }

    public AlertConditions getAlertConditions() {
        return alertConditions;
    }

    public void setAlertConditions(AlertConditions alertConditions) {
        this.alertConditions = alertConditions;
    }

    public List<String> getAlertEmails() {
        return alertEmails;
    }

    public void setAlertEmails(List<String> alertEmails) {
        this.alertEmails = new ArrayList<>(alertEmails);
    }

    /** @return how often the task runs: a period and a start time of day, as the frequency step writes it */
    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }
}
