package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;

import java.awt.event.HierarchyEvent;

/**
 * Shows a page analysis module's content where the project has analyzed pages, else the card that adds
 * the first page to analyze (with its target keywords).
 *
 * @param <M> the module's content
 */
public abstract class AuditNoAnalyzedPageCardController<M extends PresentationController> extends CardController {

    private final Class<M> mainClass;
    private boolean listening;

    protected AuditNoAnalyzedPageCardController(Class<M> mainClass) {
        this.mainClass = mainClass;
    }

    /**
     * Shows the card of the project's state once the card is on screen (the module's page is chosen by then),
     * and again each time it comes on screen.
     */
    @Override
    protected void refreshData() {
        if (!listening) {
            listening = true;
            getView().addHierarchyListener(e -> {
                if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && getView().isShowing()) {
                    refreshData();
                }
            });
        }
        if (!getView().isShowing()) {
            return;
        }
        WebsiteAuditorProjectService projectService = (WebsiteAuditorProjectService)
                ((ProjectServiceProvider) getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
        if (projectService.getPageAnalysisService().getAnalyzedPages().isEmpty()) {
            showCard(NoAnalyzedPageCardController.class);
        } else {
            showCard(mainClass);
        }
    }
}
