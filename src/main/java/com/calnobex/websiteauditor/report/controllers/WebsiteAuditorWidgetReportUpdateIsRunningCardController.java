/*
 * Card controller for the widget report while a page-analysis update runs, pairing the report
 * panel with the audit task-running panel. createTaskLocks builds the lock that identifies the
 * running update. It uses the project service and the current page, and both are fetched through
 * providers on each call.
 */
package com.calnobex.websiteauditor.report.controllers;

import com.calnobex.commons.application.controllers.TaskIsRunningCardController;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.contenteditor.controller.AuditTaskIsRunningPanelController;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.lock.UpdatePageAnalyzeLock;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Set;

public class WebsiteAuditorWidgetReportUpdateIsRunningCardController extends TaskIsRunningCardController<WebsiteAuditorWidgetReportPanelController,AuditTaskIsRunningPanelController> {

	/**
	 * Constructs a new instance.
	 */
	public  WebsiteAuditorWidgetReportUpdateIsRunningCardController() {
		super(WebsiteAuditorWidgetReportPanelController.class, AuditTaskIsRunningPanelController.class);
	}

	/**
	 * Returns at most one lock, keyed by task type, project id and page URL.
	 */
	@Override
	protected Set<TaskLock> createTaskLocks() {
		final WebsiteAuditorProjectService projectService = getWebsiteAuditorProjectService();
		final WebsiteAuditorPage page = getPage();
		// If either the project service or the page is missing, no lock can be built, so an empty
		// immutable set is returned rather than null.
		if(projectService == null || page == null) {
			return Collections.emptySet();
		}
		// The explicit type argument makes this a Set<TaskLock> rather than a set of the lock
		// subclass, which the return type needs.
		return Sets.<TaskLock>newHashSet(
				new UpdatePageAnalyzeLock(
						WebsiteAuditorTaskType.UPDATE_PAGE_ANALYSIS,
						projectService.getProjectId(),
						page.getUrl()));
	}
	/**
	 * Casts the provider's project service; a service of any other type throws ClassCastException
	 * here.
	 */
	private WebsiteAuditorProjectService getWebsiteAuditorProjectService() {
		return (WebsiteAuditorProjectService) ((ProjectServiceProvider) this.getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
	}

	/**
	 * Reads the current page from the page provider; createTaskLocks handles a null result.
	 */
	private WebsiteAuditorPage getPage() {
		return ((WebsiteAuditorPageProvider) this.getNotNullProvider(WebsiteAuditorPageProvider.class)).getWebsiteAuditorPage();
	}
}
