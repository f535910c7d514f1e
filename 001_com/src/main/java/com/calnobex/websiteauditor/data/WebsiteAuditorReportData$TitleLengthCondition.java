package com.calnobex.websiteauditor.data;

import com.calnobex.factors.data.PageInfo;

public class WebsiteAuditorReportData$TitleLengthCondition extends
		WebsiteAuditorReportData$Condition<PageInfo> {

	final WebsiteAuditorReportData reportData;

	public WebsiteAuditorReportData$TitleLengthCondition(WebsiteAuditorReportData data) {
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
	 * Null title gives N_A, empty gives ERROR, over 65 characters gives WARNING, otherwise OK.
	 */
	public WebsiteAuditorReportData$IconType getIcon() {
		String title = (info).getTitle();
		if (title == null)
			return WebsiteAuditorReportData$IconType.N_A;
		if (title.length() == 0)
			return WebsiteAuditorReportData$IconType.ERROR;
		if (title.length() > 65)
			return WebsiteAuditorReportData$IconType.WARNING;
		return WebsiteAuditorReportData$IconType.OK;
	}

}
