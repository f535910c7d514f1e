/*
 * Chooses which editor card to show for the current page from the edit mode stored in its content
 * audit service: browser mode gets the browser editor panel and document mode gets
 * ContentEditorDocumentModePanelController.
 */
package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.analyzed.EditMode;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.PageAnalysisService;

public class ContentEditorEditorModeCardController extends CardController {

	@Override
	protected void initController() {
		// empty
	}

	@Override
	protected void refreshData() {
		WebsiteAuditorPage websiteAuditorPage = getCurrentPage();

		// Any other edit mode, such as UNDEFINED, shows no card here;
		// ContentEditorMainCardController shows the mode chooser in that case.
		EditMode editMode = getPageAnalysisService().getContentAuditService(websiteAuditorPage.getUrl()).getEditMode();
		if (editMode == EditMode.BROWSER) {
			showCard(ContentEditorBrowserModePanelController.class);
		} else if (editMode == EditMode.DOCUMENT) {
			showCard(ContentEditorDocumentModePanelController.class);
		}
	}

	/**
	 * The page and the project service come from providers on every call, so each refresh uses the
	 * page that is current at that moment.
	 */
	private WebsiteAuditorPage getCurrentPage() {
		return ((WebsiteAuditorPageProvider) getNotNullProvider(WebsiteAuditorPageProvider.class)).getWebsiteAuditorPage();
	}

	private PageAnalysisService getPageAnalysisService() {
		return getWebsiteProjectService().getPageAnalysisService();
	}

	private WebsiteAuditorProjectService getWebsiteProjectService() {
		return (WebsiteAuditorProjectService) ((ProjectServiceProvider) getNotNullProvider(ProjectServiceProvider.class))
				.getProjectService();
	}
}
