/*
 * Extends the factor list settings panel with four display options of the details widget: hiding
 * correct factors, showing details, the limit on numbers and showing recommendations. refreshData
 * copies them from the widget settings into the view after the base class loads its part, and
 * collectData copies them back in the same way.
 */
package com.calnobex.websiteauditor.report.controllers.settings;

import com.calnobex.auditcommon.report.controllers.FactorListWidgetPanelController;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.settings.TechnicalFactorsDetailsWidgetSettings;
import com.calnobex.websiteauditor.report.views.TechnicalFactorsDetailsSettingsPanelView;

/** The technical factors the details widget shows, and which of their parts. */
public class TechnicalFactorsDetailsSettingsPanelController extends FactorListWidgetPanelController<TechnicalFactorsDetailsSettingsPanelView, TechnicalFactorsDetailsWidgetSettings, PageAuditFactorType> {

	@Override
	protected TechnicalFactorsDetailsSettingsPanelView createPanelView() {
		return new TechnicalFactorsDetailsSettingsPanelView();
	}

	@Override
	protected void refreshData() throws Exception {
		super.refreshData();
		TechnicalFactorsDetailsWidgetSettings settings = getWidgetSettings();
		TechnicalFactorsDetailsSettingsPanelView view = getPanelView();
		// Each option read here has a matching write in collectData; a new option needs both, or
		// it is shown but never saved, or saved but never shown.
		view.setHideCorrect(settings.isHideCorrect());
		view.setShowDetails(settings.isShowDetails());
		view.setLimitNumbersCount(settings.getLimitNumbersCount());
		view.setShowRecommendation(settings.isShowRecommendation());
	}

	@Override
	protected void collectData() {
		super.collectData();
		TechnicalFactorsDetailsWidgetSettings settings = getWidgetSettings();
		TechnicalFactorsDetailsSettingsPanelView view = getPanelView();
		settings.setHideCorrect(view.isHideCorrect());
		settings.setShowDetails(view.isShowDetails());
		settings.setLimitNumbersCount(view.getLimitNumbersCount());
		settings.setShowRecommendation(view.isShowRecommendation());
	}
}
