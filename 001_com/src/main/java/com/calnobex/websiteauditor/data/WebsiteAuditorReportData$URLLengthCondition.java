package com.calnobex.websiteauditor.data;

import com.calnobex.factors.data.PageInfo;

public class WebsiteAuditorReportData$URLLengthCondition extends
		WebsiteAuditorReportData$Condition<PageInfo> {

	final WebsiteAuditorReportData reportData;

	public WebsiteAuditorReportData$URLLengthCondition(WebsiteAuditorReportData data) {
		super(data, WebsiteAuditorReportData$IconType.WARNING);
		reportData = data;
	}

	/**
	 * Measures the page URL in its Unicode form from the analyzer, ignoring pageInfo; over 115
	 * characters is a defect.
	 */
	public boolean isDefectValue(PageInfo pageInfo) {
		return (WebsiteAuditorReportData.getPageAnalyzer(reportData).getPageUrl().toUnicodeString().length() > 115);
	}

}
