/*
 * Card controller for the website auditor widget report while a page-analysis rebuild runs. Its
 * constructor passes the no-pages card controller class to the parent, the same type as its
 * generic argument.
 */
package com.calnobex.websiteauditor.report.controllers;

import com.calnobex.websiteauditor.modules.pageanalysis.controllers.PageAnalysisRebuildIsRunningCardController;

public class WebsiteAuditorWidgetReportRebuildIsRunningCardController extends PageAnalysisRebuildIsRunningCardController<WebsiteAuditorWidgetReportNoPagesCardController> {

	/**
	 * Constructs a new instance.
	 */
	public  WebsiteAuditorWidgetReportRebuildIsRunningCardController() {
		// The class literal has to name the same type as the generic argument above.
		super(WebsiteAuditorWidgetReportNoPagesCardController.class);
	}
}
