/*
 * Maps a widget type to the settings class that the settings converter builds for it. This
 * module's own classes cover six widget types, and every other type is left to the common factory.
 */
package com.calnobex.websiteauditor.report.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.mapper.CommonWidgetSettingsClassFactory;
import com.calnobex.commons.application.modules.widget.settings.AbstractWidgetSettings;

public class WebsiteAuditorWidgetSettingsClassFactory extends CommonWidgetSettingsClassFactory {

	@Override
	public Class<? extends AbstractWidgetSettings> getWidgetSettingsClass(WidgetType widgetType) {
		// A null widgetType throws NullPointerException here. These cases match the ones in
		// WebsiteAuditorWidgetSettingsDialogMapper, so a new widget type needs an entry in both.
		switch (widgetType) {
			case SUMMARY: {
				return PageAnalysisSummaryWidgetSettings.class;
			}
			case ON_PAGE_OPTIMIZATION_SUMMARY: {
				return OnPageOptimizationSummaryWidgetSettings.class;
			}
			case ON_PAGE_OPTIMIZATION_DETAILS: {
				return OnPageOptimizationDetailsWidgetSettings.class;
			}
			case TECHNICAL_FACTORS_SUMMARY: {
				return TechnicalFactorsSummaryWidgetSettings.class;
			}
			case TECHNICAL_FACTORS_DETAILS: {
				return TechnicalFactorsDetailsWidgetSettings.class;
			}
			case KEYWORD_USAGE: {
				return KeywordUsageWidgetSettings.class;
			}
		}
		return super.getWidgetSettingsClass(widgetType);
	}	
}
