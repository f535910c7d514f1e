/*
 * Settings panel for the on-page optimization details widget, built on the factor list panel.
 * refreshData copies five display options from the widget settings into the view: hide correct,
 * show details, number limit, recommendations and competitors. collectData copies the same five
 * back. The two methods must change together whenever an option is added.
 */
package com.calnobex.websiteauditor.report.controllers.settings;

import com.calnobex.auditcommon.report.controllers.FactorListWidgetPanelController;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.settings.OnPageOptimizationDetailsWidgetSettings;
import com.calnobex.websiteauditor.report.views.OnPageOptimizationDetailsPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class OnPageOptimizationDetailsSettingsPanelController extends FactorListWidgetPanelController<OnPageOptimizationDetailsPanelView, OnPageOptimizationDetailsWidgetSettings, PageAuditFactorType> {

	@Override
	protected OnPageOptimizationDetailsPanelView createPanelView() {
		return new OnPageOptimizationDetailsPanelView();
	}

	/**
	 * Runs the parent refresh first, then fills in the details-only options.
	 */
	@Override
	protected void refreshData() throws Exception {
		super.refreshData();

		OnPageOptimizationDetailsWidgetSettings settings = this.getWidgetSettings();
		OnPageOptimizationDetailsPanelView view =  this.getPanelView();

		// Each setter takes its value from the matching getter in collectData, so a round trip
		// leaves the settings unchanged.
		view.setHideCorrect(settings.isHideCorrect());
		view.setShowDetails(settings.isShowDetails());
		view.setLimitNumbersCount(settings.getLimitNumbersCount());
		view.setShowRecommendation(settings.isShowRecommendation());
		view.setShowCompetitors(settings.isShowCompetitors());
	}

	/**
	 * Lets the parent store its own settings first, then reads the extra options back from the
	 * view.
	 */
	@Override
	protected void collectData() {
		super.collectData();
		String str = PageAnalysisSummarySettingsPanelController.getControlState();
		OnPageOptimizationDetailsWidgetSettings settings = this.getWidgetSettings();
		OnPageOptimizationDetailsPanelView view =  this.getPanelView();
		settings.setHideCorrect(view.isHideCorrect());
		settings.setShowDetails(view.isShowDetails());
		settings.setLimitNumbersCount(view.getLimitNumbersCount());
		settings.setShowRecommendation(view.isShowRecommendation());
		settings.setShowCompetitors(view.isShowCompetitors());
		if (WebsiteAuditorStringKey.getControlState() != null) {
			PageAnalysisSummarySettingsPanelController.setControlState("");
		}
	}
}
