package com.calnobex.commons.application.modules.commands.execution;

import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;

/**
 * The tasks of the framework's scheduled commands, which each program's task service queues on the project
 * file the command names.
 */
public interface ScheduledTaskService {

    /** Updates the site's (domain's) factors of the project, and saves it. */
    void addUpdateSiteFactorsSchedulerTask(ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings settings);

    /** Writes the project's report of the template to the reports folder, as the report's name. */
    void addPublishReportScheduledTask(ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings settings,
                                       IReportTemplate reportTemplate, String reportName);

    /** Exports the project's data through the export template to the file of the name. */
    void addExportTemplateScheduledTask(ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings settings,
                                        Long templateId, String fileName);
}
