package com.calnobex.websiteauditor.data;

import com.calnobex.factors.data.PageInfo;

public class WebsiteAuditorReportData$MetaDescriptionLengthCondition extends
		WebsiteAuditorReportData$Condition<PageInfo> {

	final WebsiteAuditorReportData reportData;

	public WebsiteAuditorReportData$MetaDescriptionLengthCondition(WebsiteAuditorReportData data) {
		super(data, WebsiteAuditorReportData$IconType.WARNING);
		reportData = data;
	}

	/**
	 * Always false; the status is decided in getIcon instead.
	 */
	public boolean isDefectValue(PageInfo pageInfo) {
		return false;
	}

	/**
	 * Null description gives N_A; an empty one or one longer than 156 characters gives WARNING;
	 * otherwise OK.
	 */
	public WebsiteAuditorReportData$IconType getIcon() {
		String description = (info).getDescription();
		if (description == null)
			return WebsiteAuditorReportData$IconType.N_A;
		int length = description.length();
		if ((length == 0) || (length > 156))
			return WebsiteAuditorReportData$IconType.WARNING;
		return WebsiteAuditorReportData$IconType.OK;
	}

}
