/*
 * Factor list settings panel for the on-page optimization summary widget. createPanelView
 * delegates to a protected factory that returns the summary panel view.
 */
package com.calnobex.websiteauditor.report.controllers.settings;

import com.calnobex.auditcommon.report.controllers.FactorListWidgetPanelController;
import com.calnobex.auditcommon.report.view.GroupFactorListPanelView;
import com.calnobex.websiteauditor.report.views.OnPageOptimizationSummaryPanelView;

public class OnPageOptimizationSummarySettingsPanelController extends FactorListWidgetPanelController {

	/**
	 * A subclass can override this to supply another summary view while createPanelView stays
	 * unchanged.
	 */
	protected OnPageOptimizationSummaryPanelView createSummaryPanelView() {
		return new OnPageOptimizationSummaryPanelView();
	}

	@Override
	protected GroupFactorListPanelView createPanelView() {
		return createSummaryPanelView();
	}
}
