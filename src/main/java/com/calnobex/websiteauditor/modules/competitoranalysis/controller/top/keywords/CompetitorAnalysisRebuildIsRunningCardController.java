/*
 * Reuses the page-analysis rebuild-in-progress card for competitor analysis, handing the no-pages
 * keywords card class to the parent as its type argument and constructor argument.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.controller.top.keywords;

import com.calnobex.websiteauditor.modules.pageanalysis.controllers.PageAnalysisRebuildIsRunningCardController;

public class CompetitorAnalysisRebuildIsRunningCardController extends
		PageAnalysisRebuildIsRunningCardController<CompetitorAnalysisKeywordsNoPagesCardController> {

	public CompetitorAnalysisRebuildIsRunningCardController() {
		super(CompetitorAnalysisKeywordsNoPagesCardController.class);
	}

}
