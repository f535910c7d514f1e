/*
 * Queues an export task for a scheduled command. execute reads the template id and file name from
 * the command's parameters and passes them, with the project location and schedule settings, to
 * the program's task service cast to ScheduledTaskService. A task service without that interface
 * gives a ClassCastException.
 */
package com.calnobex.commons.application.modules.commands.execution.impl;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.application.modules.commands.execution.ScheduledTaskService;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;

import java.util.Map;

/** Exports the command's project through an export template (its id under {@link #TEMPLATE_ID}) to a file. */
public class ExportTemplateCommandExecutor extends CommandExecutor {

    public static final String TEMPLATE_ID = "templateId";
    public static final String FILE_NAME = "fileName";

    private final ApplicationControllerImpl applicationController;
    private final ProjectLocationInfo projectLocationInfo;
    private final ScheduledTaskSettings settings;
    /**
     * Read by the keys TEMPLATE_ID and FILE_NAME, and only when execute runs.
     */
    private final Map<String, Object> parameters;

    public ExportTemplateCommandExecutor(ApplicationControllerImpl applicationController, ProjectLocationInfo projectLocationInfo,
                                         ScheduledTaskSettings settings, Map<String, Object> parameters) {
        this.applicationController = applicationController;
        this.projectLocationInfo = projectLocationInfo;
        this.settings = settings;
        this.parameters = parameters;
    }

    @Override
    public void execute(CompositeOperation compositeOperation, SearchEngineManager searchEngineManager) {
        Object id = parameters.get(TEMPLATE_ID);
        // A missing template id stops the command before anything is queued.
        if (id == null) {
            throw new IllegalArgumentException("The command names no export template");
        }
        // The id goes through toString, so an Integer 42 or the string "42" both become 42L, while
        // text such as "abc" throws NumberFormatException. A missing file name is passed on as
        // null.
        Object fileName = parameters.get(FILE_NAME);
        ((ScheduledTaskService) applicationController.getTaskService()).addExportTemplateScheduledTask(projectLocationInfo, settings,
                Long.valueOf(id.toString()), fileName != null ? fileName.toString() : null);
    }
}
