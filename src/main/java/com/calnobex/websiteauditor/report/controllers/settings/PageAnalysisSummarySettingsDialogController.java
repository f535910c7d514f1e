/*
 * Sets up a widget settings dialog with a localized title and an identifier string, fills it with
 * the summary settings panel and sizes it once its view exists.
 */
package com.calnobex.websiteauditor.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.websiteauditor.report.settings.PageAnalysisSummaryWidgetSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The settings dialog of the page report's summary widget. */
public class PageAnalysisSummarySettingsDialogController extends WidgetSettingsDialogController<PageAnalysisSummaryWidgetSettings> {

	public PageAnalysisSummarySettingsDialogController() {
		// Passes the localized title key and the identifier string to the base dialog.
		super(new WebsiteAuditorStringKey("Summary"), "page-report-summary");
	}

	@Override
	protected void initController() {
		this.setContentPane(PageAnalysisSummarySettingsPanelController.class);
	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		// The size comes from a constant the base class supplies.
		view.setSize(SCALED_640_X_480);
	}
}
