/*
 * Queues a publish-report task for a scheduled command. The template is taken from the
 * controller's report template list by the command's id. The task is named by the REPORT_NAME
 * parameter or, when that is missing, by the template's own name.
 */
package com.calnobex.commons.application.modules.commands.execution.impl;

import com.calnobex.commons.application.modules.commands.execution.ScheduledTaskService;
import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;

import java.util.List;
import java.util.Map;

/** Makes the site report of the command's project from a template of the program's report templates. */
public class SpsReportCommandExecutor extends NewReportCommandExecutor {

    public static final String REPORT_NAME = "reportName";

    public SpsReportCommandExecutor(ReportApplicationControllerImpl applicationController, ProjectLocationInfo projectLocationInfo,
                                    ScheduledTaskSettings scheduledTaskSettings, Map<String, Object> parameters) {
        super(applicationController, projectLocationInfo, scheduledTaskSettings, parameters);
    }

    @Override
    protected void createTaskService(IReportTemplate reportTemplate, List<String> pageUrls) {
        // The name parameter is read through toString, so any stored type works. When it is
        // absent, the fallback calls reportTemplate.getName().
        Object name = parameters.get(REPORT_NAME);
        ((ScheduledTaskService) getApplicationController().getTaskService()).addPublishReportScheduledTask(getProjectLocationInfo(),
                getScheduledTaskSettings(), reportTemplate, name != null ? name.toString() : reportTemplate.getName());
    }

    @Override
    protected IReportTemplate getReportTemplate(ReportApplicationControllerImpl applicationController, Long reportId) {
        // The id parsed in NewReportCommandExecutor.execute is passed to getByIndex as the list
        // index.
        return applicationController.getReportTemplatesList().getByIndex(reportId);
    }
}
