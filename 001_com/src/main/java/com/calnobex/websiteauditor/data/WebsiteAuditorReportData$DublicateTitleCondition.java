package com.calnobex.websiteauditor.data;

import com.calnobex.factors.data.PageInfo;

import org.htmlparser.util.ParserException;

public class WebsiteAuditorReportData$DublicateTitleCondition extends
		WebsiteAuditorReportData$Condition<PageInfo> {

	final WebsiteAuditorReportData reportData;

	public WebsiteAuditorReportData$DublicateTitleCondition(WebsiteAuditorReportData data) {
		super(data, WebsiteAuditorReportData$IconType.ERROR);
		reportData = data;
	}

	/**
	 * Flags the page when more than one title tag is present; the pageInfo argument is ignored.
	 */
	public boolean isDefectValue(PageInfo pageInfo) {
		try {
			return (WebsiteAuditorReportData.getPageAnalyzer(reportData).getTags(HTMLTag.TITLE).getTagsCount() > 1);
		} catch (ParserException e) {
		}
		// Parse failures are reported as no defect.
		return false;
	}

}
