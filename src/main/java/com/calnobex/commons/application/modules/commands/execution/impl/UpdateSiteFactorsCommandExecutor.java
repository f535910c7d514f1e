/*
 * Queues the site-factors update for a scheduled command's project by handing the project location
 * and schedule settings to the program's task service.
 */
package com.calnobex.commons.application.modules.commands.execution.impl;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.application.modules.commands.execution.ScheduledTaskService;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;

/** Updates the site factors of the command's project. */
public class UpdateSiteFactorsCommandExecutor extends CommandExecutor {

    private final ApplicationControllerImpl applicationController;
    private final ProjectLocationInfo projectLocationInfo;
    /**
     * All three are fixed at construction, and this executor reads no command parameters.
     */
    private final ScheduledTaskSettings settings;

    public UpdateSiteFactorsCommandExecutor(ApplicationControllerImpl applicationController, ProjectLocationInfo projectLocationInfo,
                                            ScheduledTaskSettings settings) {
        this.applicationController = applicationController;
        this.projectLocationInfo = projectLocationInfo;
        this.settings = settings;
    }

    /**
     * The task service is cast to ScheduledTaskService, so a program whose task service lacks that
     * interface gets a ClassCastException. The work is queued as a task rather than added to the
     * composite operation.
     */
    @Override
    public void execute(CompositeOperation compositeOperation, SearchEngineManager searchEngineManager) {
        ((ScheduledTaskService) applicationController.getTaskService()).addUpdateSiteFactorsSchedulerTask(projectLocationInfo, settings);
    }
}
