package com.calnobex.websiteauditor.data;

import com.calnobex.factors.data.ValidatorCSSW3OrgResult;

public class WebsiteAuditorReportData$W3OrgCssWarningsCondition extends
		WebsiteAuditorReportData$Condition<ValidatorCSSW3OrgResult> {

	final WebsiteAuditorReportData reportData;

	public WebsiteAuditorReportData$W3OrgCssWarningsCondition(WebsiteAuditorReportData data) {
		super(data, WebsiteAuditorReportData$IconType.WARNING);
		reportData = data;
	}

	/**
	 * Any CSS validator warning count above zero flags the page as a warning; a null count would
	 * throw.
	 */
	public boolean isDefectValue(ValidatorCSSW3OrgResult result) {
		return (result.getWarningCount().intValue() > 0);
	}

}
