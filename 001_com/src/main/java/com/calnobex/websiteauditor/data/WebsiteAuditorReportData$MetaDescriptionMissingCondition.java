package com.calnobex.websiteauditor.data;

import com.calnobex.factors.data.PageInfo;
import com.calnobex.commons.util.StringUtil;

public class WebsiteAuditorReportData$MetaDescriptionMissingCondition extends
		WebsiteAuditorReportData$Condition<PageInfo> {

	final WebsiteAuditorReportData reportData;

	public WebsiteAuditorReportData$MetaDescriptionMissingCondition(WebsiteAuditorReportData data) {
		super(data, WebsiteAuditorReportData$IconType.WARNING);
		reportData = data;
	}

	/**
	 * Null and empty descriptions both count as missing.
	 */
	public boolean isDefectValue(PageInfo pageInfo) {
		return StringUtil.isEmpty((pageInfo).getDescription());
	}

}
