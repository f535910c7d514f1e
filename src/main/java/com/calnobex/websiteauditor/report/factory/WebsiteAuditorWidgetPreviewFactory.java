/*
 * Creates the widgets of a report template's preview from sample data instead of project page
 * data. Most of the nine page-report widget types get a sample service: either an interface's
 * IMITATIVE_OBJECT or a new PageAuditFactorsSummaryPreviewWidgetService. The three details widget
 * types get null in place of a service. Other types go to the common factory. The localizer and
 * the page variables converter are built as in WebsiteAuditorWidgetFactory, from this class's own
 * static key and the page given to the constructor.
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
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.report.services.IKeywordUsageWidgetService;
import com.calnobex.websiteauditor.report.services.IPageAnalysisSummaryWidgetService;
import com.calnobex.websiteauditor.report.services.TfIdfScoreByPageElementsWidgetService;
import com.calnobex.websiteauditor.report.services.TfIdfWidgetService;
import com.calnobex.websiteauditor.report.services.preview.PageAuditFactorsSummaryPreviewWidgetService;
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

public class WebsiteAuditorWidgetPreviewFactory extends CommonWidgetFactory<WebsiteAuditorProjectService> {

	private final ApplicationController controller;

	/**
	 * Only createVariablesConverter reads the page; the preview widgets are never given it.
	 */
	private WebsiteAuditorPage page;
	
	/**
	 * Set once by the static block below and passed to every localizer that getWidgetLocalizer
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
				mask = 98;
				break;
			case 1:
				mask = 28;
				break;
			case 2:
				mask = 96;
				break;
			case 3:
				mask = 7;
				break;
			case 4:
				mask = 26;
				break;
			case 5:
				mask = 1;
				break;
			default:
				mask = 78;
				break;
			}
			// Each character is XORed with this fixed value XORed with its position's mask, and
			// the result is interned as the key.
			chars[index] = (char) (chars[index] ^ (45 ^ mask));
			index++;
		}
		localizerKey = new String(chars).intern();
	}
	
	public WebsiteAuditorWidgetPreviewFactory(WebsiteAuditorProjectService projectService, WebsiteAuditorPage page, Profile currentCustomerProfile, Profile companyProfile, ApplicationController controller) {
		super(projectService, currentCustomerProfile, companyProfile);
		this.page = page;
		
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
	 * Creates the preview widget for the given type, delegating unknown types to the common factory
	 */
	@Override
	public IWidget createWidget(IWidgetReportSettings settings, WidgetType type) {
		// Despite the variable's name, it holds what isSettingsDisabled returns at the start of
		// the call.
		boolean initialSettingsEnabled = WebsiteAuditorWidgetSettingsClassFactory.isSettingsDisabled();

		ReportWidgetLocalizer localizer = this.getWidgetLocalizer(settings);
		
		boolean settingsEnabled = initialSettingsEnabled;
		// Used by both the on-page optimization summary type and the technical factors summary
		// type.
		PageAuditFactorsSummaryPreviewWidgetService pageAuditFactorsSummaryPreviewWidgetService = new PageAuditFactorsSummaryPreviewWidgetService();
		switch(type) {
		case SUMMARY:
			return new PageAnalysisSummaryWidget(localizer, IPageAnalysisSummaryWidgetService.IMITATIVE_OBJECT);
		case ON_PAGE_OPTIMIZATION_SUMMARY:
			return new OnPageOptimizationSummaryWidget(localizer, pageAuditFactorsSummaryPreviewWidgetService);
		case ON_PAGE_OPTIMIZATION_DETAILS:
			// ON_PAGE_OPTIMIZATION_DETAILS, TECHNICAL_FACTORS_DETAILS and TF_IDF_SCORE_DETAILS are
			// built with null in place of a service, so a change to those widgets that reads their
			// service would meet null in the preview.
			return new OnPageOptimizationDetailsWidget(localizer, null);
		case TECHNICAL_FACTORS_SUMMARY:
			return new TechnicalFactorsSummaryWidget(localizer, pageAuditFactorsSummaryPreviewWidgetService);
		case TECHNICAL_FACTORS_DETAILS:
			return new TechnicalFactorsDetailsWidget(localizer, null);
		case KEYWORD_USAGE:
			return new KeywordUsageWidget(localizer, IKeywordUsageWidgetService.IMITATIVE_OBJECT);
		case TF_IDF_SCORE:
			return new TfIdfScoreByPageElementsWidget(localizer, TfIdfScoreByPageElementsWidgetService.IMITATIVE_OBJECT);
		case TF_IDF_SCORE_DETAILS:
			return new TfIdfScoreDetailsWidget(localizer, null);
		case TF_IDF:
			return new TfIdfWidget(localizer, TfIdfWidgetService.IMITATIVE_OBJECT);
		default:
			// For other types the common factory's widget is returned. When
			// WebsiteAuditorStringKey's flag is 0, the settings factory's enabled flag is first
			// set to the negation of the value read at entry.
			IWidget widget = super.createWidget(settings, type);
			if (WebsiteAuditorStringKey.getFlag() == 0) {
				WebsiteAuditorWidgetSettingsClassFactory
						.setSettingsEnabled(!settingsEnabled);
			}
			return widget;
		}		
	}


	/**
	 * Builds a new localizer for each widget from the settings' localization; settings must not be
	 * null.
	 */
	protected ReportWidgetLocalizer getWidgetLocalizer(IWidgetReportSettings settings) {
		return new DefaultReportWidgetLocalizer(settings.getLocalization(), localizerKey, controller);
	}
}
