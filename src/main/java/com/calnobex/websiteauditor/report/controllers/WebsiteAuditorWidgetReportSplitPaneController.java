/*
 * Split pane controller for the website auditor widget report. It gives the parent the
 * update-is-running card controller class, which matches its generic type argument.
 */
package com.calnobex.websiteauditor.report.controllers;

import com.calnobex.commons.application.modules.widget.controllers.CommonWidgetReportSplitPaneController;

public class WebsiteAuditorWidgetReportSplitPaneController extends CommonWidgetReportSplitPaneController<WebsiteAuditorWidgetReportUpdateIsRunningCardController> {

	/**
	 * Constructs a new instance.
	 */
	public  WebsiteAuditorWidgetReportSplitPaneController() {
		super(WebsiteAuditorWidgetReportUpdateIsRunningCardController.class);
	}
}
