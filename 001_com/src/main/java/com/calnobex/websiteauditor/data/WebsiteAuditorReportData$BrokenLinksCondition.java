package com.calnobex.websiteauditor.data;

import com.calnobex.commons.io.searchengine.HttpResponseCodeSubLinks;

public class WebsiteAuditorReportData$BrokenLinksCondition extends
		WebsiteAuditorReportData$Condition<HttpResponseCodeSubLinks> {

	final WebsiteAuditorReportData reportData;

	public WebsiteAuditorReportData$BrokenLinksCondition(WebsiteAuditorReportData data) {
		super(data, WebsiteAuditorReportData$IconType.ERROR);
		reportData = data;
	}

	/**
	 * Defect status comes from the report's overall broken-link count, so the links argument is
	 * ignored; any count above zero flags the page.
	 */
	public boolean isDefectValue(HttpResponseCodeSubLinks links) {
		return reportData.getBrokenLinksCount()>0;
	}

}
