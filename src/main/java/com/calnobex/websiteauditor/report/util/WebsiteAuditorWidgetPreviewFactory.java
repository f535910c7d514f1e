/*
 * Builds widgets for a report preview, where the six page-specific widget types are fed by a
 * PageAuditFactorsSummaryPreviewService or by the IMITATIVE_OBJECT constants of the service
 * interfaces instead of a PageAnalysisService over the page. Other widget types go to
 * CommonWidgetFactory. The variables converter is built from the page, the project held by the
 * generic base class, and the customer and company information.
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
import com.calnobex.websiteauditor.report.services.IKeywordUsageService;
import com.calnobex.websiteauditor.report.services.IPageAnalysisSummaryService;
import com.calnobex.websiteauditor.report.services.preview.PageAuditFactorsSummaryPreviewService;
import com.calnobex.websiteauditor.report.widgets.KeywordUsageWidget;
import com.calnobex.websiteauditor.report.widgets.OnPageOptimizationDetailsWidget;
import com.calnobex.websiteauditor.report.widgets.OnPageOptimizationSummaryWidget;
import com.calnobex.websiteauditor.report.widgets.PageAnalysisSummaryWidget;
import com.calnobex.websiteauditor.report.widgets.TechnicalFactorsDetailsWidget;
import com.calnobex.websiteauditor.report.widgets.TechnicalFactorsSummaryWidget;

public class WebsiteAuditorWidgetPreviewFactory extends CommonWidgetFactory<WebsiteAuditorProject> {
	
	/**
	 * Read only by the variables converter; createWidget never uses it.
	 */
	private WebsiteAuditorPage page;
	/**
	 * Key handed to every localizer this factory makes.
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
					key = 21;
					break;
				case 1:
					key = 8;
					break;
				case 2:
					key = 78;
					break;
				case 3:
					key = 41;
					break;
				default:
					key = 32;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public WebsiteAuditorWidgetPreviewFactory(WebsiteAuditorProject project, WebsiteAuditorPage page, IPersonInformation customerInformation, IPersonInformation companyInformation) {
		super(project, customerInformation, companyInformation);
		this.page = page;
	}
	
	@Override
	public IWidgetVariablesConverter createVariablesConverter(IWidgetReportSettings widgetReportSettings) {
		// project is not declared in this class, so it comes from the base, typed
		// WebsiteAuditorProject through the type argument.
		return new WAPageWidgetVariablesConverter(page, project, getCustomerInformation(), getCompanyInformation(), widgetReportSettings);
	}
	
	@SuppressWarnings("incomplete-switch")
	@Override
	public IWidget createWidget(IWidgetReportSettings widgetReportSettings, WidgetType localWidgetType) {
		ReportWidgetLocalizer localizer = getWidgetLocalizer(widgetReportSettings);
		// One preview service is made per call and takes no project or page; only the two summary
		// widgets below use it.
		PageAuditFactorsSummaryPreviewService service = new PageAuditFactorsSummaryPreviewService();
		switch (localWidgetType) {
			case SUMMARY: {
				// The summary and keyword usage widgets read the shared IMITATIVE_OBJECT
				// constants, so every preview of them uses the same object.
				return new PageAnalysisSummaryWidget(localizer, IPageAnalysisSummaryService.IMITATIVE_OBJECT);
			}
			case ON_PAGE_OPTIMIZATION_SUMMARY: {
				return new OnPageOptimizationSummaryWidget(localizer, service);
			}
			case ON_PAGE_OPTIMIZATION_DETAILS: {
				return new OnPageOptimizationDetailsWidget(localizer, null);
			}
			case TECHNICAL_FACTORS_SUMMARY: {
				return new TechnicalFactorsSummaryWidget(localizer, service);
			}
			case TECHNICAL_FACTORS_DETAILS: {
				return new TechnicalFactorsDetailsWidget(localizer, null);
			}
			case KEYWORD_USAGE: {
				return new KeywordUsageWidget(localizer, IKeywordUsageService.IMITATIVE_OBJECT);
			}
		}
		// Any type not handled above, such as HEADER or FOOTER, is built by CommonWidgetFactory.
		return super.createWidget(widgetReportSettings, localWidgetType);
	}
	
	@Override
	protected ReportWidgetLocalizer getWidgetLocalizer(IWidgetReportSettings widgetReportSettings) {
		// Same construction as the real report factory, but with this factory's own key.
		return new DefaultReportWidgetLocalizer(widgetReportSettings.getLocalization(), localizerKey);
	}
}
