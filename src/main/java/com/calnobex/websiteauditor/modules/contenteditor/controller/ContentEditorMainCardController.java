/*
 * Top-level content editor card: it shows the edit-mode chooser while the page's edit mode is
 * UNDEFINED and the workspace otherwise. It also gives descendants the current page's
 * ContentAuditService through ContentAuditServiceProvider. Each refresh subscribes to edit-mode,
 * page-analysis, search-engine and reset-to-defaults events for the project. A handler calls
 * invalidateData only when the event concerns the page captured at refresh time, which leads to a
 * new refresh that picks the card again. released unbinds all four subscriptions.
 */
package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.analyzed.EditMode;
import com.calnobex.websiteauditor.data.providers.ContentAuditServiceProvider;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.ContentAuditService;
import com.calnobex.websiteauditor.service.event.EditModeUpdatedEvent;
import com.calnobex.websiteauditor.service.event.PageAnalysisUpdatedEvent;
import com.calnobex.websiteauditor.service.event.ResetToDefaultsEvent;
import com.calnobex.websiteauditor.util.AnalyzedPageSearchEngineChangeBinder;
import com.google.common.base.Suppliers;

public class ContentEditorMainCardController extends CardController implements ContentAuditServiceProvider {

	/**
	 * One holder per subscription, so that released can unbind each one separately.
	 */
	private final BinderHolder editModeBinderHolder = new BinderHolder.SimpleBinderHolder();
	private final BinderHolder pageAnalysisBinderHolder = new BinderHolder.SimpleBinderHolder();
	private final BinderHolder searchEngineBinderHolder = new BinderHolder.SimpleBinderHolder();
	private final BinderHolder resetDefaultsBinderHolder = new BinderHolder.SimpleBinderHolder();

	@Override
	protected void initController() {
		// empty
	}

	@Override
	protected void refreshData() {
		ContentAuditService service = getContentAuditService();

		// Only UNDEFINED leads to the chooser; every other edit mode shows the workspace.
		if (service.getEditMode() == EditMode.UNDEFINED) {
			showCard(ContentEditorChooseEditorModePanelController.class);
		} else {
			showCard(ContentEditorWorkspacePanelController.class);
		}

		WebsiteAuditorProjectService websiteAuditorProjectService = getWebsiteProjectService();
		ProjectId projectId = websiteAuditorProjectService.getProjectId();
		EventPublisherSubscriber eventPublisherSubscriber = ((EventPublisherSubscriberProvider) getNotNullProvider(EventPublisherSubscriberProvider.class))
				.getEventPublisherSubscriber();

		// The page is captured once per refresh, and every handler below compares events against
		// this captured page.
		WebsiteAuditorPage websiteAuditorPage = ((WebsiteAuditorPageProvider) getNotNullProvider(WebsiteAuditorPageProvider.class))
				.getWebsiteAuditorPage();

		new ProjectEventBinder(editModeBinderHolder, eventPublisherSubscriber, projectId, EditModeUpdatedEvent.class,
				event -> {
					EditModeUpdatedEvent editModeUpdatedEvent = (EditModeUpdatedEvent) event;
					// Edit-mode events for other pages are ignored; the match is by page URL.
					if (editModeUpdatedEvent.getPageUrl().equals(websiteAuditorPage.getUrl())) {
						invalidateData();
					}
				});

		new ProjectEventBinder(pageAnalysisBinderHolder, eventPublisherSubscriber, projectId, PageAnalysisUpdatedEvent.class,
				event -> {
					PageAnalysisUpdatedEvent pageAnalysisUpdatedEvent = (PageAnalysisUpdatedEvent) event;
					// Page-analysis events are matched by page object equality rather than by URL.
					if (pageAnalysisUpdatedEvent.getPage().equals(websiteAuditorPage)) {
						invalidateData();
					}
				});

		// The binder gets a supplier that always returns the page captured above, and it calls
		// invalidateData when it reports a change.
		new AnalyzedPageSearchEngineChangeBinder(searchEngineBinderHolder, eventPublisherSubscriber,
				websiteAuditorProjectService, Suppliers.ofInstance(websiteAuditorPage), this::invalidateData);

		new ProjectEventBinder(resetDefaultsBinderHolder, eventPublisherSubscriber, projectId, ResetToDefaultsEvent.class,
				event -> {
					ResetToDefaultsEvent resetToDefaultsEvent = (ResetToDefaultsEvent) event;
					// Reset events are matched through the URL of the page they carry.
					if (resetToDefaultsEvent.getPage().getUrl().equals(websiteAuditorPage.getUrl())) {
						invalidateData();
					}
				});
	}

	@Override
	protected void released() {
		Binder.unbind(editModeBinderHolder);
		Binder.unbind(pageAnalysisBinderHolder);
		Binder.unbind(searchEngineBinderHolder);
		Binder.unbind(resetDefaultsBinderHolder);
	}

	private WebsiteAuditorProjectService getWebsiteProjectService() {
		return (WebsiteAuditorProjectService) ((ProjectServiceProvider) getNotNullProvider(ProjectServiceProvider.class))
				.getProjectService();
	}

	@Override
	public ContentAuditService getContentAuditService() {
		WebsiteAuditorPage page = ((WebsiteAuditorPageProvider) getNotNullProvider(WebsiteAuditorPageProvider.class))
				.getWebsiteAuditorPage();
		// A null page gives a null URL, which the assertion stops only when assertions are
		// enabled; otherwise the null URL is passed on to the lookup.
		UnicodeURL pageUrl = (page == null) ? null : page.getPageUrl();
		assert pageUrl != null;

		return getWebsiteProjectService().getPageAnalysisService().getContentAuditService(pageUrl);
	}
}
