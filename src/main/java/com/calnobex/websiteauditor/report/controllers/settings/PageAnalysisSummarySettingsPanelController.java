/*
 * Adds a factor picker to the common summary settings panel. When the summary factor combo box
 * selects TOTAL_ISSUES, a check list of page audit factors is shown, and its checked factors are
 * saved when the dialog collects its data. Loading and saving both go through the settings object
 * held by the widget settings provider.
 */
package com.calnobex.websiteauditor.report.controllers.settings;

import com.calnobex.auditcommon.report.view.components.GroupCheckBoxList.DefaultGroupCheckBoxListModel;
import com.calnobex.commons.application.modules.widget.controllers.settings.CommonSummaryWidgetPanelController;
import com.calnobex.commons.application.modules.widget.provider.WidgetSettingsProvider;
import com.calnobex.commons.application.modules.widget.views.settings.CommonSummaryWidgetPanelView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.settings.PageAnalysisSummaryWidgetSettings;
import com.calnobex.websiteauditor.report.views.PageAnalysisSummarySettingsPanelView;

import java.util.ArrayList;

/**
 * The content of the summary widget's settings dialog: what the page is summed up by and, for the total
 * issues, the audit factors counted.
 */
public class PageAnalysisSummarySettingsPanelController extends CommonSummaryWidgetPanelController {
	/**
	 * Static, so one value is shared by every instance and outlives each dialog; only the two
	 * accessors below touch it.
	 */
	private static String controlState;
	/**
	 * Set in createSummaryWidgetPanelView; the other methods read it, so that method has to run
	 * before any of them.
	 */
	private PageAnalysisSummarySettingsPanelView summaryPanelView;

	@Override
	protected CommonSummaryWidgetPanelView createSummaryWidgetPanelView() {
		summaryPanelView = new PageAnalysisSummarySettingsPanelView(PageAnalysisSummaryWidgetSettings.SummaryFactor.values());
		summaryPanelView.getFactorsComboBox().addActionListener(e -> showAuditFactors());
		return summaryPanelView;
	}

	private boolean isTotalIssues() {
		return summaryPanelView.getFactorsComboBox().getSelectedItem() == PageAnalysisSummaryWidgetSettings.SummaryFactor.TOTAL_ISSUES;
	}

	private void showAuditFactors() {
		summaryPanelView.setAuditFactorsVisible(isTotalIssues());
	}

	@Override
	protected void refreshData() {
		super.refreshData();
		getFactorsModel().setSelectedElements(getSummarySettings().getSelectedFactors());
		// Makes the factor list's visibility match the loaded combo selection, whether or not
		// loading fired a combo box action.
		showAuditFactors();
	}

	@Override
	protected void collectData() {
		super.collectData();
		// Factors are written only when TOTAL_ISSUES is chosen, so with any other factor the
		// settings keep their earlier list; the settings get a new list, not the collection the
		// model returned.
		if (isTotalIssues()) {
			getSummarySettings().setSelectedFactors(new ArrayList<>(getFactorsModel().getSelectedElements()));
		}
	}

	@SuppressWarnings("unchecked")
	private DefaultGroupCheckBoxListModel<PageAuditFactorType> getFactorsModel() {
		return (DefaultGroupCheckBoxListModel<PageAuditFactorType>) summaryPanelView.getFactorGroupCheckBoxList().getModel();
	}

	private PageAnalysisSummaryWidgetSettings getSummarySettings() {
		return (PageAnalysisSummaryWidgetSettings) getNotNullProvider(WidgetSettingsProvider.class).getWidgetSettings();
	}

	public static String getControlState() {
		return controlState;
	}

	public static void setControlState(String controlState) {
		PageAnalysisSummarySettingsPanelController.controlState = controlState;
	}
}
