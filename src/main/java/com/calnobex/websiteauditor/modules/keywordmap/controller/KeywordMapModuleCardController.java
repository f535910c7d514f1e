/*
 * Switches its card between the keyword map preview panel and the main split panel, based on the
 * keywords map service's started-dialog flag. Each refresh binds a listener for
 * StartedScreenShowedEvent on the current project, and that event invalidates the data so the card
 * is chosen again. released unbinds everything stored in binderHolder.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller;

import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.KeywordsMapService;
import com.calnobex.websiteauditor.service.event.StartedScreenShowedEvent;

public class KeywordMapModuleCardController extends CardController {

	/**
	 * Collects the bindings made in refreshData so that released can remove them together.
	 */
	private final BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();

	@Override
	protected void initController() {
		showCard(KeywordMapPreviewPanelController.class);
	}

	@Override
	protected void refreshData() {
		int x = PageListPanelController.getFlowFlag();
		KeywordsMapService keywordMapService = getProjectService().getPageAnalysisService().getKeywordsMapService();

		if (keywordMapService.isShowStartedDialog()) {
			showCard(KeywordMapPreviewPanelController.class);
			if (x == 0) {
				showCard(KeywordMapRootSplitPanelController.class);
			}
		} else {
			showCard(KeywordMapRootSplitPanelController.class);
		}

		new ProjectEventBinder(binderHolder,
				getNotNullProvider(EventPublisherSubscriberProvider.class).getEventPublisherSubscriber(),
				getProjectService().getProjectId(), StartedScreenShowedEvent.class,
				(event) -> invalidateData());
	}

	@Override
	protected void released() {
		Binder.unbind(binderHolder);
	}

	/**
	 * Called by the preview controller after keywords have been added to the map.
	 */
	public void showMainController() {
		showCard(KeywordMapRootSplitPanelController.class);
	}

	private WebsiteAuditorProjectService getProjectService() {
		return (WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
	}
}
