/*
 * Builds the widgets of a real page report, backed by the audited project and page. For six
 * page-specific widget types, createWidget pairs a localizer made from the report's localization
 * with a PageAnalysisService over the project and page; every other type is left to
 * CommonWidgetFactory. The variables converter gets the same page and project together with the
 * customer and company information kept by the base class.
 */
package com.calnobex.websiteauditor.report.util;

import com.calnobex.commons.application.modules.report.props.data.IPersonInformation;
import com.calnobex.commons.application.modules.widget.core.DefaultReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.mapper.CommonWidgetFactory;
import com.calnobex.commons.application.modules.widget.widget.IWidget;
import com.calnobex.commons.application.modules.widget.widget.variables.IWidgetVariablesConverter;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.report.services.project.PageAnalysisService;
import com.calnobex.websiteauditor.report.widgets.KeywordUsageWidget;
import com.calnobex.websiteauditor.report.widgets.OnPageOptimizationDetailsWidget;
import com.calnobex.websiteauditor.report.widgets.OnPageOptimizationSummaryWidget;
import com.calnobex.websiteauditor.report.widgets.PageAnalysisSummaryWidget;
import com.calnobex.websiteauditor.report.widgets.TechnicalFactorsDetailsWidget;
import com.calnobex.websiteauditor.report.widgets.TechnicalFactorsSummaryWidget;

public class WebsiteAuditorWidgetFactory extends CommonWidgetFactory {

	/**
	 * Page that the analysis service and the variables converter read; set once in the
	 * constructor.
	 */
	private WebsiteAuditorPage page;
	/**
	 * Kept here with its WebsiteAuditorProject type for the service and converter built below; the
	 * base constructor also receives it.
	 */
	private WebsiteAuditorProject websiteProject;
	
	/**
	 * Key handed to every DefaultReportWidgetLocalizer this factory creates.
	 */
	private static final String localizerKey = decode("");

	// Decodes an XOR-obfuscated string
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		// XORs each character with one of five keys chosen by its index modulo 5, so the pattern
		// repeats every five characters.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 118;
					break;
				case 1:
					key = 72;
					break;
				case 2:
					key = 64;
					break;
				case 3:
					key = 65;
					break;
				default:
					key = 75;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public WebsiteAuditorWidgetFactory(WebsiteAuditorProject websiteProject, WebsiteAuditorPage page, IPersonInformation customerInformation, IPersonInformation companyInformation) {
		super(websiteProject, customerInformation, companyInformation);
		this.page = page;
		this.websiteProject = websiteProject;
	}
	
	@Override
	public IWidgetVariablesConverter createVariablesConverter(IWidgetReportSettings widgetReportSettings) {
		return new WAPageWidgetVariablesConverter(page, websiteProject, getCustomerInformation(), getCompanyInformation(), widgetReportSettings);
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public IWidget createWidget(IWidgetReportSettings widgetReportSettings, WidgetType localWidgetType) {
		ReportWidgetLocalizer localizer = getWidgetLocalizer(widgetReportSettings);
		// A new service is built on every call, including calls that end in the base class
		// fallback, so no two widgets share a service.
		PageAnalysisService service = new PageAnalysisService(websiteProject, page);
		// Types with no case here, such as HEADER and FOOTER, leave the switch and go to the base
		// class below.
		switch (localWidgetType) {
			case SUMMARY: {
				return new PageAnalysisSummaryWidget(localizer, service);
			}
			case ON_PAGE_OPTIMIZATION_SUMMARY: {
				return new OnPageOptimizationSummaryWidget(localizer, service);
			}
			case ON_PAGE_OPTIMIZATION_DETAILS: {
				return new OnPageOptimizationDetailsWidget(localizer, service);
			}
			case TECHNICAL_FACTORS_SUMMARY: {
				return new TechnicalFactorsSummaryWidget(localizer, service);
			}
			case TECHNICAL_FACTORS_DETAILS: {
				return new TechnicalFactorsDetailsWidget(localizer, service);
			}
			case KEYWORD_USAGE: {
				return new KeywordUsageWidget(localizer, service);
			}
		}
		return super.createWidget(widgetReportSettings, localWidgetType);
	}
	
	@Override
	protected ReportWidgetLocalizer getWidgetLocalizer(IWidgetReportSettings widgetReportSettings) {
		// A new localizer is made on each call from the report's current localization, so widgets
		// created later see changes to those settings.
		return new DefaultReportWidgetLocalizer(widgetReportSettings.getLocalization(), localizerKey);
	}
}
