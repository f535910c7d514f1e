package com.calnobex.sitescan.data;

import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings.PageAnchor;
import com.calnobex.commons.application.modules.report.util.NewStyleReportTemplateGenerator;
import com.calnobex.commons.application.modules.report.util.ReportTemplateGenerator.PageSettings;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.sitescan.data.templates.SiteScanNewReportTemplateGeneratorSettings;

public class SiteScanNewReportTemplateGenerator extends NewStyleReportTemplateGenerator {

	private SiteScanNewReportTemplateGeneratorSettings settings;
	
	/**
	 * Declared static final but given no value in this class.
	 */
	private static final String strings[];

	/**
	 * Dispatches one report page to the section writer for its anchor. Each branch returns at
	 * once, so at most one section is written per page.
	 */
	protected void includePage(TabbedStringBuffer tsb, PageSettings pageSettings) throws TagException{
		PageAnchor anchor = pageSettings.getPageDescription().getPageAnchor();
		
		// Anchors are compared with ==, so a page is handled only when its anchor is the same
		// object as one of these constants; an equal but separately built anchor falls through.
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_DOMAIN_STATISTICS){
			insertSiteSummary(tsb);
			return;
		}
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_SOCIAL_ACTIVITY){
			insertPagesSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_CRAWL_STATISTICS){
			insertDetailsSection(tsb);
			return;
		}
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_CRAWL_AVAILABILITY){
			writeResponseCodesSection(tsb);
			return;
		}	
		
		// The writer called for each anchor does not follow the anchor's name (this one calls
		// writePageIssuesSection), so a change to a section must follow the call, not the
		// constant.
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_CONTENT_AND_STRUCTURE_CRAWL_STATS){
			writePageIssuesSection(tsb);
			return;
		}		
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_HTML_CSS_VALIDATION){
			writeSummarySection(tsb);
			return;
		}			
	
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_GOOGLE_PR_DISTRIBUTION){
			writeIssuesSection(tsb);
			return;
		}			
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_LINK_STATISTICS){
			writeDetailsSection(tsb);
			return;
		}			
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_BROKEN_LINKS){
			appendStatusPieChartSection(tsb);
			return;
		}			

		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_REDIRECTS_AND_ERRORS){
			appendErrorPagesSection(tsb);
			return;
		}		
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_MISSING_OR_EMPTY_TITLE_TAG){
			appendPageListSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_TOO_LONG_TITLE){
			appendLinkListSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_DUPLICATE_TITLES){
			appendIssueSummarySection(tsb);
			return;
		}
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_DUPLICATE_META_DESCRIPTIONS){
			appendResourceListSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_DUPLICATE_CANNONICAL_CODE){
			appendHeadingListSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_MISSING_OR_EMPTY_META_DESCRIPTION_TAG){
			appendRedirectListSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_TOO_LONG_URL){
			appendDetailsSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_TOO_BIG_SIZE){
			appendTooBigSizeSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_CONFLICTING_CHARACTER_ENCODING){
			appendConflictingEncodingSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_FRAMES){
			appendFramesSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_W3C_ERRORS_AND_WARNINGS){
			appendW3cErrorsSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_BROKEN_LINKS){
			appendBrokenLinksSection(tsb);
			return;
		}
		
		// The summary and final-word pages are inherited base anchors and are checked only after
		// every site-scan anchor has missed.
		if (anchor == ReportTemplateGeneratorSettings.ANCHOR_PAGE_SUMMARY) {
			includeSummaryPage(tsb);
			return;
		}
		
		// This is the last check and needs no return. An anchor that matches nothing writes
		// nothing to tsb and raises no error.
		if (anchor == ReportTemplateGeneratorSettings.ANCHOR_PAGE_FINAL) {
			includeFinalWords(tsb);
		}
	}	
}
