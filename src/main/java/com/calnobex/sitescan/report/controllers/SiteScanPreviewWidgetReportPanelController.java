/*
 * Drives the preview of the site-scan widget report, paired with
 * SiteScanWidgetReportSplitPaneController. Its default templates come from DefaultWidgetReports,
 * built with the application controller's report parameters. While previewing, it declares a lock
 * on the current project's REBUILD_PROJECT task.
 */
package com.calnobex.sitescan.report.controllers;

import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.widget.controllers.CommonPreviewWidgetReportPanelController;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.sitescan.report.DefaultWidgetReports;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

public class SiteScanPreviewWidgetReportPanelController extends CommonPreviewWidgetReportPanelController<SiteScanWidgetReportSplitPaneController> {


    public SiteScanPreviewWidgetReportPanelController() {
        super(SiteScanWidgetReportSplitPaneController.class);
    }

    @Override
    protected List<IWidgetReportSettings> createDefaultWidgetReportSettings() {
        // Both casts expect the application controller to be a ReportApplicationControllerImpl
        // whose parameters are ReportApplicationParameters. A new DefaultWidgetReports is made on
        // each call, so every call returns a freshly built list with the blank report first.
        final ReportApplicationParameters parameters = (ReportApplicationParameters) ((ReportApplicationControllerImpl) getApplicationController()).getParameters();
        final DefaultWidgetReports defaultWidgetReports = new DefaultWidgetReports(parameters);
        return defaultWidgetReports.createDefaultWidgetReportSettings();
    }

    @Override
    protected Set<TaskLock> createTaskLocks() {
        // The service is used directly with no null check, so a project service must be available
        // when locks are created.
        final WebsiteAuditorProjectService service = this.getWebsiteProjectService();
    	
        // Returns a single lock keyed by the REBUILD_PROJECT task type and this project's id.
        return Sets.newHashSet(
    		new TaskLock[] {
    				new ProjectTypedTaskLock(WebsiteAuditorTaskType.REBUILD_PROJECT, service.getProjectId())
        });
    }

    private WebsiteAuditorProjectService getWebsiteProjectService() {
        // Casts the provider's project service to the site auditor service, which supplies the
        // project id for the lock.
        return (WebsiteAuditorProjectService) ((ProjectServiceProvider) this.getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
    }
}
