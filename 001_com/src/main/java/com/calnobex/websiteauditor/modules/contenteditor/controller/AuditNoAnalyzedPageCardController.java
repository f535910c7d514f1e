package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;

/**
 * Shows a page analysis module's content where the project has analyzed pages, else the card that adds
 * the first page to analyze (with its target keywords).
 *
 * @param <M> the module's content
 */
public abstract class AuditNoAnalyzedPageCardController<M extends PresentationController> extends CardController {

    private final Class<M> mainClass;

    protected AuditNoAnalyzedPageCardController(Class<M> mainClass) {
        this.mainClass = mainClass;
    }

    @Override
    protected void refreshData() {
        WebsiteAuditorProjectService projectService = (WebsiteAuditorProjectService)
                ((ProjectServiceProvider) getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
        if (projectService.getPageAnalysisService().getAnalyzedPages().isEmpty()) {
            showCard(NoAnalyzedPageCardController.class);
        } else {
            showCard(mainClass);
        }
    }
}
