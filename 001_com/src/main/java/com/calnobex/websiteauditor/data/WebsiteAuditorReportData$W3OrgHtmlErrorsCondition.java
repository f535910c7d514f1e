package com.calnobex.websiteauditor.data;

import com.calnobex.factors.data.ValidatorW3OrgResult;

public class WebsiteAuditorReportData$W3OrgHtmlErrorsCondition extends
		WebsiteAuditorReportData$Condition<ValidatorW3OrgResult> {

	final WebsiteAuditorReportData reportData;

	protected WebsiteAuditorReportData$W3OrgHtmlErrorsCondition(WebsiteAuditorReportData data) {
		super(data, WebsiteAuditorReportData$IconType.ERROR);
		reportData = data;
	}

	/**
	 * Any HTML validator error count above zero flags the page as an error; a null count would
	 * throw.
	 */
	public boolean isDefectValue(ValidatorW3OrgResult result) {
		return (result.getErrorCount().intValue() > 0);
	}

}
