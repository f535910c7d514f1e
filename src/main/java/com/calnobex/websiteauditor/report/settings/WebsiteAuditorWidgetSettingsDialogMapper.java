/*
 * Maps a widget type to the dialog controller class that edits its settings. It uses the same six
 * widget types as the settings class factory and passes any other type to the common mapper. The
 * method is static, so it hides the parent's method rather than overriding it, and callers must
 * name this class to get these mappings.
 */
package com.calnobex.websiteauditor.report.settings;

import com.calnobex.commons.application.modules.widget.controllers.CommonWidgetSettingsDialogMapper;
import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.websiteauditor.report.controllers.settings.KeywordUsageSettingsDialogController;
import com.calnobex.websiteauditor.report.controllers.settings.OnPageOptimizationDetailsSettingsDialogController;
import com.calnobex.websiteauditor.report.controllers.settings.OnPageOptimizationSummarySettingsDialogController;
import com.calnobex.websiteauditor.report.controllers.settings.PageAnalysisSummarySettingsDialogController;
import com.calnobex.websiteauditor.report.controllers.settings.TechnicalFactorsDetailsSettingsDialogController;
import com.calnobex.websiteauditor.report.controllers.settings.TechnicalFactorsSummarySettingsDialogController;

public class WebsiteAuditorWidgetSettingsDialogMapper extends CommonWidgetSettingsDialogMapper {

	/**
	 * The caller chooses T, and nothing here checks it. The cast through raw Class is unchecked,
	 * so asking for the wrong controller type only fails later, where the returned class is used.
	 */
	public static <T extends WidgetSettingsDialogController<? extends IWidgetSettings>> Class<T> getEditWidgetDialog(WidgetType widgetType) {
		switch (widgetType) {
			case SUMMARY: {
				return (Class<T>) (Class) PageAnalysisSummarySettingsDialogController.class;
			}
			case ON_PAGE_OPTIMIZATION_SUMMARY: {
				return (Class<T>) (Class) OnPageOptimizationSummarySettingsDialogController.class;
			}
			case ON_PAGE_OPTIMIZATION_DETAILS: {
				return (Class<T>) (Class) OnPageOptimizationDetailsSettingsDialogController.class;
			}
			case TECHNICAL_FACTORS_SUMMARY: {
				return (Class<T>) (Class) TechnicalFactorsSummarySettingsDialogController.class;
			}
			case TECHNICAL_FACTORS_DETAILS: {
				return (Class<T>) (Class) TechnicalFactorsDetailsSettingsDialogController.class;
			}
			case KEYWORD_USAGE: {
				return (Class<T>) (Class) KeywordUsageSettingsDialogController.class;
			}
		}
		// Any widget type without a case above ends up here and gets the common dialog.
		return CommonWidgetSettingsDialogMapper.getEditWidgetDialog(widgetType);		
	}
}
