/*
 * Maps widget types to settings classes specific to this auditor's report, deferring to the parent
 * factory for any other type. A single static flag, shared by every instance, decides whether the
 * nine mapped types get their own classes or also fall back to the parent. The static initializer
 * turns the flag on when the class loads. Callers can switch it off later with
 * setSettingsEnabled(false).
 */
package com.calnobex.websiteauditor.report.factory;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.CommonWidgetSettingsClassFactory;
import com.calnobex.commons.application.modules.widget.settings.AbstractWidgetSettings;
import com.calnobex.websiteauditor.report.settings.KeywordUsageWidgetSettings;
import com.calnobex.websiteauditor.report.settings.OnPageOptimizationDetailsWidgetSettings;
import com.calnobex.websiteauditor.report.settings.OnPageOptimizationSummaryWidgetSettings;
import com.calnobex.websiteauditor.report.settings.PageAnalysisSummaryWidgetSettings;
import com.calnobex.websiteauditor.report.settings.TechnicalFactorsDetailsWidgetSettings;
import com.calnobex.websiteauditor.report.settings.TechnicalFactorsSummaryWidgetSettings;
import com.calnobex.websiteauditor.report.settings.TfIdfScoreByPageElementsWidgetSettings;
import com.calnobex.websiteauditor.report.settings.TfIdfScoreDetailsWidgetSettings;
import com.calnobex.websiteauditor.report.settings.TfIdfWidgetSettings;

/**
 * This class is factory for creating widget setting classes
 */
public class WebsiteAuditorWidgetSettingsClassFactory extends CommonWidgetSettingsClassFactory {
	
	/**
	 * Starts false, but the static initializer sets it true at class load.
	 */
	private static boolean settingsEnabled;

	static {
		// The field always starts false, so this branch always runs, leaving settings enabled by
		// default.
		if (isSettingsDisabled()) {
			setSettingsEnabled(true);
		}
	}
	

	/**
	 * Returns defined setting class by widget type; while settings are disabled
	 * every type falls back to the common settings classes
	 */
	@Override
	public Class<? extends AbstractWidgetSettings> getWidgetSettingsClass(WidgetType type) {		
		// Read once before the switch, so one call acts on a single value of the flag.
		boolean settingsDisabled = isSettingsDisabled();
		
		Class<? extends AbstractWidgetSettings> settingsClass;
		// Switching on a null enum throws NullPointerException, so type must not be null.
		switch(type) {
		case SUMMARY:
			settingsClass = PageAnalysisSummaryWidgetSettings.class;
			break;
		case ON_PAGE_OPTIMIZATION_SUMMARY:
			settingsClass = OnPageOptimizationSummaryWidgetSettings.class;
			break;
		case ON_PAGE_OPTIMIZATION_DETAILS:
			settingsClass = OnPageOptimizationDetailsWidgetSettings.class;
			break;
		case TECHNICAL_FACTORS_SUMMARY:
			settingsClass = TechnicalFactorsSummaryWidgetSettings.class;
			break;
		case TECHNICAL_FACTORS_DETAILS:
			settingsClass = TechnicalFactorsDetailsWidgetSettings.class;
			break;
		case KEYWORD_USAGE:
			settingsClass = KeywordUsageWidgetSettings.class;
			break;
		case TF_IDF_SCORE:
			settingsClass = TfIdfScoreByPageElementsWidgetSettings.class;
			break;
		case TF_IDF_SCORE_DETAILS:
			settingsClass = TfIdfScoreDetailsWidgetSettings.class;
			break;
		case TF_IDF:
			settingsClass = TfIdfWidgetSettings.class;
			break;
		// Unmapped types go to the parent regardless of the flag.
		default:
			return super.getWidgetSettingsClass(type);
		}
		// For example, after setSettingsEnabled(false), KEYWORD_USAGE yields the parent's class
		// rather than KeywordUsageWidgetSettings.
		if (settingsDisabled) {
			return super.getWidgetSettingsClass(type);
		}
		return settingsClass;
	}

	public static void setSettingsEnabled(boolean settingsEnabled) {
		WebsiteAuditorWidgetSettingsClassFactory.settingsEnabled = settingsEnabled;
	}

	public static boolean getSettingsEnabled() {
		return settingsEnabled;
	}

	public static boolean isSettingsDisabled() {
		// Just the negation of settingsEnabled.
		if (!getSettingsEnabled()) {
			return true;
		}
		return false;
	}
}
