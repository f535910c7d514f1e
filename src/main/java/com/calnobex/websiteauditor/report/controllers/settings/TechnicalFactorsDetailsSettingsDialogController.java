/*
 * Sets up a widget settings dialog with a localized title and an identifier string, fills it with
 * the technical factors details panel and sizes it once its view exists.
 */
package com.calnobex.websiteauditor.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.websiteauditor.report.settings.TechnicalFactorsDetailsWidgetSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The settings dialog of the technical factors details widget. */
public class TechnicalFactorsDetailsSettingsDialogController extends WidgetSettingsDialogController<TechnicalFactorsDetailsWidgetSettings> {

	public TechnicalFactorsDetailsSettingsDialogController() {
		// The localized title key and the identifier string go to the base dialog unchanged.
		super(new WebsiteAuditorStringKey("Technical factors details"), "page-report-technical-details");
	}

	@Override
	protected void initController() {
		this.setContentPane(TechnicalFactorsDetailsSettingsPanelController.class);
	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		// The size comes from a constant the base class supplies.
		view.setSize(SCALED_640_X_480);
	}
}
