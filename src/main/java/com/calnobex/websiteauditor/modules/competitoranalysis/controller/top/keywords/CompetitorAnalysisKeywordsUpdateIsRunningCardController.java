/*
 * Supplies the task locks that identify the running page-analysis update this card follows. The
 * keywords panel and the audit running-panel controller classes are passed up to
 * TaskIsRunningCardController. The project service and the current page are looked up through
 * providers on each call to createTaskLocks, and both must be present for a lock to be built.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.controller.top.keywords;

import com.calnobex.commons.application.controllers.TaskIsRunningCardController;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.websiteauditor.data.UpdatePageAnalyzeMode;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.contenteditor.controller.AuditTaskIsRunningPanelController;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.lock.UpdatePageAnalyzeLock;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Set;

public class CompetitorAnalysisKeywordsUpdateIsRunningCardController extends
		TaskIsRunningCardController<CompetitorAnalysisKeywordsPanelController, AuditTaskIsRunningPanelController> {

	public CompetitorAnalysisKeywordsUpdateIsRunningCardController() {
		super(CompetitorAnalysisKeywordsPanelController.class, AuditTaskIsRunningPanelController.class);
	}

	@Override
	protected Set<TaskLock> createTaskLocks() {
		WebsiteAuditorProjectService projectService = getProjectService();
		WebsiteAuditorPage page = getWebsiteAuditorPage();
		// Either value can still be null even though the provider itself is non-null; returning an
		// empty set avoids building a lock with a null project id or URL.
		if (projectService == null || page == null) {
			return Collections.emptySet();
		} else {
			// A single lock keyed on task type, project id, page URL and PAGE_AND_COMPETITORS
			// mode, so it matches only an update covering both the page and its competitors.
			return Sets.newHashSet(new UpdatePageAnalyzeLock(WebsiteAuditorTaskType.UPDATE_PAGE_ANALYSIS,
					projectService.getProjectId(), page.getUrl(), UpdatePageAnalyzeMode.PAGE_AND_COMPETITORS));
		}
	}
	
	/**
	 * The casts assume the registered project service is a WebsiteAuditorProjectService; a
	 * different implementation fails here with ClassCastException.
	 */
	private WebsiteAuditorProjectService getProjectService() {
		return (WebsiteAuditorProjectService)((ProjectServiceProvider)getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
	}
	
	private WebsiteAuditorPage getWebsiteAuditorPage() {
		return ((WebsiteAuditorPageProvider)getNotNullProvider(WebsiteAuditorPageProvider.class)).getWebsiteAuditorPage();
	}

}
