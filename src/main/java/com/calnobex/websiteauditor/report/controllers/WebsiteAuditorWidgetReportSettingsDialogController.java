/*
 * Settings dialog for the website auditor widget report. Its constructor passes the report
 * settings panel controller class to the parent dialog.
 */
package com.calnobex.websiteauditor.report.controllers;

import com.calnobex.commons.application.modules.widget.controllers.WidgetReportSettingsDialogController;

public class WebsiteAuditorWidgetReportSettingsDialogController extends WidgetReportSettingsDialogController {

	/**
	 * Constructs a new instance.
	 */
	public  WebsiteAuditorWidgetReportSettingsDialogController() {
		super(WebsiteAuditorWidgetReportSettingsPanelController.class);

	}
}
