/*
 * Uses the common factor list settings panel unchanged, with the technical factors summary view
 * supplying the panel.
 */
package com.calnobex.websiteauditor.report.controllers.settings;

import com.calnobex.auditcommon.report.controllers.FactorListWidgetPanelController;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.settings.TechnicalFactorsSummaryWidgetSettings;
import com.calnobex.websiteauditor.report.views.TechnicalFactorsSummarySettingsPanelView;

/** The technical factors the technical factors summary widget shows. */
public class TechnicalFactorsSummarySettingsPanelController extends FactorListWidgetPanelController<TechnicalFactorsSummarySettingsPanelView, TechnicalFactorsSummaryWidgetSettings, PageAuditFactorType> {

	@Override
	protected TechnicalFactorsSummarySettingsPanelView createPanelView() {
		// All loading and saving is done by the base class; only the view is specific to this
		// class.
		return new TechnicalFactorsSummarySettingsPanelView();
	}
}
