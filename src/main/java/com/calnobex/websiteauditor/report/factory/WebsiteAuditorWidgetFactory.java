/*
 * Creates the widgets of a page report from live project data. For the nine page-report widget
 * types it builds each widget around a new PageAnalysisWidgetService over the project service, the
 * page and the keywords; any other type goes to the common factory. Every widget gets a localizer
 * made from the settings' localization, this class's static key and the application controller.
 * createVariablesConverter returns the page's variables converter, built from the same page,
 * project service and profiles.
 */
package com.calnobex.websiteauditor.report.factory;

import com.calnobex.commons.application.modules.widget.core.DefaultReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.CommonWidgetFactory;
import com.calnobex.commons.application.modules.widget.widget.IWidget;
import com.calnobex.commons.application.modules.widget.widget.variables.IWidgetVariablesConverter;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.report.services.project.PageAnalysisWidgetService;
import com.calnobex.websiteauditor.report.util.WAPageWidgetVariablesConverter;
import com.calnobex.websiteauditor.report.widgets.KeywordUsageWidget;
import com.calnobex.websiteauditor.report.widgets.OnPageOptimizationDetailsWidget;
import com.calnobex.websiteauditor.report.widgets.OnPageOptimizationSummaryWidget;
import com.calnobex.websiteauditor.report.widgets.PageAnalysisSummaryWidget;
import com.calnobex.websiteauditor.report.widgets.TechnicalFactorsDetailsWidget;
import com.calnobex.websiteauditor.report.widgets.TechnicalFactorsSummaryWidget;
import com.calnobex.websiteauditor.report.widgets.TfIdfScoreByPageElementsWidget;
import com.calnobex.websiteauditor.report.widgets.TfIdfScoreDetailsWidget;
import com.calnobex.websiteauditor.report.widgets.TfIdfWidget;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

public class WebsiteAuditorWidgetFactory extends CommonWidgetFactory<WebsiteAuditorProjectService> {
	/**
	 * The page and the keyword list are kept as given; the keyword list may be null, because
	 * PageAnalysisWidgetService turns null into an empty list.
	 */
	private final IPage 			page;
	private final List<String> 						keywords;
	
	private final ApplicationController controller;
	
	/**
	 * Set once by the static block below and shared by every localizer that getWidgetLocalizer
	 * builds.
	 */
	private static final String localizerKey;

	static {
		char[] chars = "".toCharArray();
		int index = 0;
		// the key is stored xor-masked with a repeating seven-value pattern
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 22;
				break;
			case 1:
				mask = 79;
				break;
			case 2:
				mask = 46;
				break;
			case 3:
				mask = 47;
				break;
			case 4:
				mask = 85;
				break;
			case 5:
				mask = 6;
				break;
			default:
				mask = 74;
				break;
			}
			// Each character is XORed with this fixed value XORed with the mask picked by its
			// position, and the result is interned.
			chars[index] = (char) (chars[index] ^ (79 ^ mask));
			index++;
		}
		localizerKey = new String(chars).intern();
	}
	
	public WebsiteAuditorWidgetFactory(WebsiteAuditorProjectService projectService, IPage page, Profile customerProfile, Profile companyProfile, List<String> keywords, ApplicationController controller) {
		super(projectService, customerProfile, companyProfile);
		this.page = page;
		this.keywords = keywords;
		
		this.controller = controller;
	}
	
	/**
	 * Creates page widget variables converter
	 * @param settings
	 */
	public IWidgetVariablesConverter createVariablesConverter(IWidgetReportSettings settings) {
		return new WAPageWidgetVariablesConverter(page,
				projectService,
				getCustomerProfile(), 
				getCompanyProfile(),
				settings);
	}
	
	/**
	 * Creates the widget for the given type, delegating unknown types to the common factory
	 */
	@Override
	public IWidget createWidget(IWidgetReportSettings settings, WidgetType type) {
		// The settings flag is read once, when the call starts, and only the default branch below
		// uses it.
		boolean originalSettingsEnabled = WebsiteAuditorWidgetSettingsClassFactory.getSettingsEnabled();
		
		ReportWidgetLocalizer localizer = this.getWidgetLocalizer(settings);
		
		boolean settingsEnabled = originalSettingsEnabled;
		// A new service is made on every call, even for types handled by the common factory. Its
		// audit results and TF-IDF statistic are cached per instance, so widgets made by separate
		// calls each compute their own.
		PageAnalysisWidgetService pageAnalysisSummaryWidgetService = new PageAnalysisWidgetService(this.projectService, this.page, keywords);
		switch(type) {
		case SUMMARY:
			return new PageAnalysisSummaryWidget(localizer, pageAnalysisSummaryWidgetService);
		case ON_PAGE_OPTIMIZATION_SUMMARY:
			return new OnPageOptimizationSummaryWidget(localizer, pageAnalysisSummaryWidgetService);
		case ON_PAGE_OPTIMIZATION_DETAILS:
			return new OnPageOptimizationDetailsWidget(localizer, pageAnalysisSummaryWidgetService);
		case TECHNICAL_FACTORS_SUMMARY:
			return new TechnicalFactorsSummaryWidget(localizer, pageAnalysisSummaryWidgetService);
		case TECHNICAL_FACTORS_DETAILS:
			return new TechnicalFactorsDetailsWidget(localizer, pageAnalysisSummaryWidgetService);
		case KEYWORD_USAGE:
			return new KeywordUsageWidget(localizer, pageAnalysisSummaryWidgetService);
		case TF_IDF_SCORE:
			return new TfIdfScoreByPageElementsWidget(localizer, pageAnalysisSummaryWidgetService);
		case TF_IDF_SCORE_DETAILS:
			return new TfIdfScoreDetailsWidget(localizer, pageAnalysisSummaryWidgetService);
		case TF_IDF:
			return new TfIdfWidget(localizer, pageAnalysisSummaryWidgetService);
		default:
			// For a type outside the nine above, the common factory's widget is returned. When the
			// flag read at entry is false, the counter kept by WebsiteAuditorStringKey goes up by
			// one first, so the counter records such calls made while that flag is off.
			IWidget widget = super.createWidget(settings, type);
			if(!settingsEnabled) {
				int counter = WebsiteAuditorStringKey.getCounter();
				counter++;
				WebsiteAuditorStringKey.setCounter(counter);
			}
			return widget;
		}		
	}

	/**
	 * Builds a new localizer for each widget; settings must not be null, because its localization
	 * is read here.
	 */
	protected ReportWidgetLocalizer getWidgetLocalizer(IWidgetReportSettings settings) {
		return new DefaultReportWidgetLocalizer(settings.getLocalization(), localizerKey, controller);
	}
}
