/*
 * Shows the page report templates and the chosen one's report in a
 * WebsiteAuditorWidgetReportSplitPaneController, offering the blank, summary, detailed and TF-IDF
 * defaults built by DefaultPageWidgetReports. The task locks it hands the shared controller tie it
 * to the page-analysis update of the project's current page.
 */
package com.calnobex.websiteauditor.report.controllers;

import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.widget.controllers.CommonPreviewWidgetReportPanelController;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.report.DefaultPageWidgetReports;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.lock.UpdatePageAnalyzeLock;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/** The page report templates and the chosen one's report; its widgets are customized while the page is not being updated. */
public class WebsiteAuditorPreviewWidgetReportPanelController extends CommonPreviewWidgetReportPanelController<WebsiteAuditorWidgetReportSplitPaneController> {

    public WebsiteAuditorPreviewWidgetReportPanelController() {
        super(WebsiteAuditorWidgetReportSplitPaneController.class);
    }

    @Override
    protected List<IWidgetReportSettings> createDefaultWidgetReportSettings() {
        // A new default set is built on each call, from the application parameters, which must be
        // ReportApplicationParameters for the cast to hold.
        ReportApplicationParameters parameters = (ReportApplicationParameters) getApplicationController().getParameters();
        return new DefaultPageWidgetReports(parameters).createDefaultWidgetReportSettings();
    }

    @Override
    protected Set<TaskLock> createTaskLocks() {
        WebsiteAuditorProjectService projectService = (WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
        WebsiteAuditorPage page = getNotNullProvider(WebsiteAuditorPageProvider.class).getWebsiteAuditorPage();
        // With no project service or no page chosen there is nothing to lock, so an empty set is
        // returned.
        if (projectService == null || page == null) {
            return Collections.emptySet();
        }
        // One lock, keyed by the UPDATE_PAGE_ANALYSIS task type, the project id and the page URL.
        return Sets.<TaskLock>newHashSet(new UpdatePageAnalyzeLock(WebsiteAuditorTaskType.UPDATE_PAGE_ANALYSIS,
                projectService.getProjectId(), page.getUrl()));
    }
}
