/*
 * Reuses the page-analysis rebuild-running card, typed to the keyword map's running-or-queued card
 * controller.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller;

import com.calnobex.websiteauditor.modules.pageanalysis.controllers.PageAnalysisRebuildIsRunningCardController;

public class KeywordMapRebuildIsRunningCardController extends PageAnalysisRebuildIsRunningCardController<KeywordMapTaskIsRunningOrQueueCardController> {

	public KeywordMapRebuildIsRunningCardController() {
		super(KeywordMapTaskIsRunningOrQueueCardController.class);
	}
}
