package com.calnobex.websiteauditor.data;

import com.calnobex.factors.data.PageInfo;

import org.htmlparser.util.ParserException;

public class WebsiteAuditorReportData$DublicateMetaDescriptionStatisticalElement extends
		WebsiteAuditorReportData$Condition<PageInfo> {

	final WebsiteAuditorReportData reportData;

	public WebsiteAuditorReportData$DublicateMetaDescriptionStatisticalElement(WebsiteAuditorReportData data) {
		super(data, WebsiteAuditorReportData$IconType.ERROR);
		reportData = data;
	}

	/**
	 * Flags the page when it holds more than one meta description tag; the pageInfo argument is
	 * ignored.
	 */
	public boolean isDefectValue(PageInfo pageInfo) {
		try {
			return (WebsiteAuditorReportData.getPageAnalyzer(reportData).getTags(HTMLTag.META_DESCRIPTION).getTagsCount() > 1);
		} catch (ParserException e) {
		}
		// Parse failures are reported as no defect.
		return false;
	}

}
