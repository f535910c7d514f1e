package com.calnobex.websiteauditor.data;

import com.calnobex.factors.data.PageInfo;

public class WebsiteAuditorReportData$FramesStatisticalCondition extends
		WebsiteAuditorReportData$Condition<PageInfo> {

	final WebsiteAuditorReportData reportData;

	public WebsiteAuditorReportData$FramesStatisticalCondition(WebsiteAuditorReportData data) {
		super(data, WebsiteAuditorReportData$IconType.WARNING);
		reportData = data;
	}

	/**
	 * A null frame count means unknown and is not a defect; one or more frames is.
	 */
	public boolean isDefectValue(PageInfo pageInfo) {
		Integer frames = pageInfo.getFrames();
		return ((frames != null) && (frames.intValue() > 0));
	}

}
