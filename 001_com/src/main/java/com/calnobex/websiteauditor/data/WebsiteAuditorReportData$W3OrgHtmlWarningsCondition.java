package com.calnobex.websiteauditor.data;

import com.calnobex.factors.data.ValidatorW3OrgResult;

public class WebsiteAuditorReportData$W3OrgHtmlWarningsCondition extends
		WebsiteAuditorReportData$Condition<ValidatorW3OrgResult> {

	final WebsiteAuditorReportData reportData;

	public WebsiteAuditorReportData$W3OrgHtmlWarningsCondition(WebsiteAuditorReportData data) {
		super(data, WebsiteAuditorReportData$IconType.WARNING);
		reportData = data;
	}

	/**
	 * Any HTML validator warning count above zero flags the page as a warning; a null count would
	 * throw.
	 */
	public boolean isDefectValue(ValidatorW3OrgResult result) {
		return (result.getWarningCount().intValue() > 0);
	}

}
