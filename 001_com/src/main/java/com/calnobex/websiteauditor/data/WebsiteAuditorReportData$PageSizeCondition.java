package com.calnobex.websiteauditor.data;

public class WebsiteAuditorReportData$PageSizeCondition extends
		WebsiteAuditorReportData$Condition<Double> {

	final WebsiteAuditorReportData reportData;

	public WebsiteAuditorReportData$PageSizeCondition(WebsiteAuditorReportData data) {
		super(data, WebsiteAuditorReportData$IconType.WARNING);
		reportData = data;
	}

	/**
	 * Size is divided by 1024 and compared with 100, e.g. 102500 gives about 100.1, a defect.
	 */
	public boolean isDefectValue(Double size) {
		return (size.doubleValue() / 1024.0D > 100.0D);
	}

}
