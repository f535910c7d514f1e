/*
 * Supplies the report templates offered when a scheduled task is added, by overriding the base
 * hook so that it returns the page report template list stored in the application parameters. The
 * list comes from the application controller's parameters.
 */
package com.calnobex.websiteauditor.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.scheduler.controllers.AddScheduledTaskSelectReportTemplatePanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;

import java.util.List;

public class WebsiteAuditorAddScheduledTaskSelectPageReportTemplatePanelController extends
		AddScheduledTaskSelectReportTemplatePanelController {

	@Override
	protected List<IReportTemplate> getReportTemplatesList(ReportApplicationControllerImpl applicationControllerImpl) {
		// The cast assumes the application controller's parameters are
		// WebsiteAuditorApplicationParameters. Any other parameters type makes this throw
		// ClassCastException.
		WebsiteAuditorApplicationParameters parameters = (WebsiteAuditorApplicationParameters) getApplicationController().getParameters();
		return parameters.getPageReportTemplatesList().getList();
	}
}
