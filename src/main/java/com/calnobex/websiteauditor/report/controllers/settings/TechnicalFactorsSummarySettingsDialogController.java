/*
 * Sets up a widget settings dialog with a localized title and an identifier string, fills it with
 * the technical factors summary panel and sizes it once its view exists.
 */
package com.calnobex.websiteauditor.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.websiteauditor.report.settings.TechnicalFactorsSummaryWidgetSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The settings dialog of the technical factors summary widget: the technical factors it shows. */
public class TechnicalFactorsSummarySettingsDialogController extends WidgetSettingsDialogController<TechnicalFactorsSummaryWidgetSettings> {

	public TechnicalFactorsSummarySettingsDialogController() {
		// The localized title key and the identifier string go to the base dialog unchanged.
		super(new WebsiteAuditorStringKey("Technical factors summary"), "page-report-technical-summary");
	}

	@Override
	protected void initController() {
		this.setContentPane(TechnicalFactorsSummarySettingsPanelController.class);
	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		// The size comes from a constant the base class supplies.
		view.setSize(SCALED_640_X_480);
	}
}
