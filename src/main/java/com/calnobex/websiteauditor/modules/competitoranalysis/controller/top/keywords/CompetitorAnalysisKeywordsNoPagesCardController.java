package com.calnobex.websiteauditor.modules.competitoranalysis.controller.top.keywords;

import com.calnobex.websiteauditor.modules.contenteditor.controller.AuditNoAnalyzedPageCardController;

/** The TF-IDF module of the chosen page, or the card that adds a first page. */
public class CompetitorAnalysisKeywordsNoPagesCardController extends AuditNoAnalyzedPageCardController<CompetitorAnalysisKeywordsUpdateIsRunningCardController> {

    public CompetitorAnalysisKeywordsNoPagesCardController() {
        super(CompetitorAnalysisKeywordsUpdateIsRunningCardController.class);
    }
}
