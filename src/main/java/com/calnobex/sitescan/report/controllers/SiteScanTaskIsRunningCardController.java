/*
 * Card shown for the site-scan widget report while a blocking task runs, tied to
 * SiteScanWidgetReportPanelController. Its locks cover the current project's REBUILD_PROJECT task.
 */
package com.calnobex.sitescan.report.controllers;

import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.widget.controllers.CommonWidgetReportTaskIsRunningCardController;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Set;

public class SiteScanTaskIsRunningCardController extends CommonWidgetReportTaskIsRunningCardController<SiteScanWidgetReportPanelController> {

    public SiteScanTaskIsRunningCardController() {
        super(SiteScanWidgetReportPanelController.class);
    }

    @Override
    protected Set<TaskLock> createTaskLocks() {
        // A null service yields an empty lock set, so no lock is declared. Otherwise the result is
        // one ProjectTypedTaskLock keyed by REBUILD_PROJECT and the project id.
        final WebsiteAuditorProjectService service = getWebsiteProjectService();
        return service == null ? Collections.emptySet() : Sets.newHashSet(new TaskLock[]{new ProjectTypedTaskLock(WebsiteAuditorTaskType.REBUILD_PROJECT, service.getProjectId())});
    }

    private WebsiteAuditorProjectService getWebsiteProjectService() {
        // Casts the provided project service to the site auditor service. It returns null when the
        // provider has no project service, which the caller handles.
        return (WebsiteAuditorProjectService) ((ProjectServiceProvider) this.getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
    }
}
