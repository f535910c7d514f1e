package com.calnobex.websiteauditor.data;

import com.calnobex.factors.data.ValidatorCSSW3OrgResult;

public class WebsiteAuditorReportData$W3OrgCssErrorsCondition extends
		WebsiteAuditorReportData$Condition<ValidatorCSSW3OrgResult> {

	final WebsiteAuditorReportData reportData;

	public WebsiteAuditorReportData$W3OrgCssErrorsCondition(WebsiteAuditorReportData data) {
		super(data, WebsiteAuditorReportData$IconType.ERROR);
		reportData = data;
	}

	/**
	 * Any CSS validator error count above zero flags the page as an error; a null count would
	 * throw.
	 */
	public boolean isDefectValue(ValidatorCSSW3OrgResult result) {
		return (result.getErrorCount().intValue() > 0);
	}

}
