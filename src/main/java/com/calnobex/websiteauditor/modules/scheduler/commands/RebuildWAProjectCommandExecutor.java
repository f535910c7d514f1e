/*
 * A scheduled command that, when executed, queues a rebuild-site-structure task through the
 * controller's task service, using the project location and schedule settings stored at
 * construction.
 */
package com.calnobex.websiteauditor.modules.scheduler.commands;

import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;

public class RebuildWAProjectCommandExecutor extends CommandExecutor {

    private final SiteScanApplicationController controller;

    private final ProjectLocationInfo info;

    private final ScheduledTaskSettings settings;


    public RebuildWAProjectCommandExecutor(SiteScanApplicationController controller, ProjectLocationInfo info, ScheduledTaskSettings settings) {
        this.controller = controller;
        this.info = info;
        this.settings = settings;
    }

    @Override
    public void execute(CompositeOperation compositeOperation, SearchEngineManager searchEngineManager) {
        controller.getTaskService().addRebuildSiteStructureSchedulerTask(info, settings);
    }
}
