/*
 * Turns a scheduled report command into a queued task in two steps that the subclass fills in.
 * execute reads the template id, asks getReportTemplate for the template, collects the page URLs
 * from the parameters and hands both to createTaskService. Subclasses read further keys from the
 * protected parameters map and reach the controller, project and schedule settings through the
 * getters.
 */
package com.calnobex.commons.application.modules.commands.execution.impl;

import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Makes a report of the command's project: the command's parameters name the report template (by id, under
 * {@link #REPORT_ID}) and the pages it is made for (under {@link #PAGE_URLS}); the program queues the task.
 */
public abstract class NewReportCommandExecutor extends CommandExecutor {

    public static final String REPORT_ID = "reportId";
    public static final String PAGE_URLS = "pageUrls";

    private final ReportApplicationControllerImpl applicationController;
    private final ProjectLocationInfo projectLocationInfo;
    private final ScheduledTaskSettings scheduledTaskSettings;
    /**
     * Protected so that subclasses can read their own keys, such as a report name.
     */
    protected final Map<String, Object> parameters;

    protected NewReportCommandExecutor(ReportApplicationControllerImpl applicationController, ProjectLocationInfo projectLocationInfo,
                                       ScheduledTaskSettings scheduledTaskSettings, Map<String, Object> parameters) {
        this.applicationController = applicationController;
        this.projectLocationInfo = projectLocationInfo;
        this.scheduledTaskSettings = scheduledTaskSettings;
        this.parameters = parameters;
    }

    /**
     * Called last in execute with the template found and the URL list. The list is empty rather
     * than null when no URLs are given.
     */
    protected abstract void createTaskService(IReportTemplate reportTemplate, List<String> pageUrls);

    protected abstract IReportTemplate getReportTemplate(ReportApplicationControllerImpl applicationController, Long reportId);

    @Override
    public void execute(CompositeOperation compositeOperation, SearchEngineManager searchEngineManager) {
        Object id = parameters.get(REPORT_ID);
        // Without a template id, no template is looked up and nothing is queued.
        if (id == null) {
            throw new IllegalArgumentException("The command names no report template");
        }
        // The template is found before the URLs are read, so a bad id fails first. The id parses
        // through toString and Long.valueOf, so "7" gives 7L.
        IReportTemplate template = getReportTemplate(applicationController, Long.valueOf(id.toString()));
        List<String> pageUrls = new ArrayList<>();
        Object urls = parameters.get(PAGE_URLS);
        // A collection is taken element by element through String.valueOf, so a null element
        // becomes "null". Any other value is read as comma-separated text: "a, b" gives ["a",
        // "b"], "a,,b" keeps an empty entry in the middle, and split drops trailing commas.
        if (urls instanceof Collection) {
            ((Collection<?>) urls).forEach(url -> pageUrls.add(String.valueOf(url)));
        } else if (urls != null) {
            for (String url : urls.toString().split(",")) {
                pageUrls.add(url.trim());
            }
        }
        createTaskService(template, pageUrls);
    }

    public ReportApplicationControllerImpl getApplicationController() {
        return applicationController;
    }

    public ProjectLocationInfo getProjectLocationInfo() {
        return projectLocationInfo;
    }

    public ScheduledTaskSettings getScheduledTaskSettings() {
        return scheduledTaskSettings;
    }
}
