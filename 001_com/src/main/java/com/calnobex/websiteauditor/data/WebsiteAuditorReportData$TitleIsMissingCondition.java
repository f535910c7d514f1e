package com.calnobex.websiteauditor.data;

import com.calnobex.factors.data.PageInfo;
import com.calnobex.commons.util.StringUtil;

public class WebsiteAuditorReportData$TitleIsMissingCondition extends
		WebsiteAuditorReportData$Condition<PageInfo> {

	final WebsiteAuditorReportData reportData;

	public WebsiteAuditorReportData$TitleIsMissingCondition(WebsiteAuditorReportData data) {
		super(data, WebsiteAuditorReportData$IconType.ERROR);
		reportData = data;
	}

	/**
	 * A null or empty title counts as missing and is reported as an error.
	 */
	public boolean isDefectValue(PageInfo pageInfo) {
		return StringUtil.isEmpty((pageInfo).getTitle());
	}

}
