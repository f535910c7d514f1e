package com.calnobex.websiteauditor.data;

import com.calnobex.commons.util.StringUtil;

import org.htmlparser.util.ParserException;

public class WebsiteAuditorReportData$CharacterEncodingCondition extends
		WebsiteAuditorReportData$Condition<String> {

	final WebsiteAuditorReportData reportData;

	public WebsiteAuditorReportData$CharacterEncodingCondition(WebsiteAuditorReportData data) {
		super(data, WebsiteAuditorReportData$IconType.WARNING);
		reportData = data;
	}

	/**
	 * Returns false when page content or the given encoding is empty, since there is nothing to
	 * compare.
	 */
	public boolean isDefectValue(String encoding) {
		String pageContent = WebsiteAuditorReportData.getPageAnalyzer(reportData).getPageContent();

		if ((StringUtil.isEmpty(pageContent)) || (StringUtil.isEmpty(encoding)))
			return false;
		try {
			String contentEncoding = StringUtil.getContentType(pageContent);
			// Reduces the page's declared content type to just its encoding before comparing.
			contentEncoding = StringUtil.getEncodingFromContentType((String) contentEncoding);
			// Only a non-empty declared encoding that differs, ignoring case, from the given one
			// counts as a defect.
			return !((StringUtil.isEmpty((String) contentEncoding)) || (((String) contentEncoding).equalsIgnoreCase(encoding)));
		}
		catch (ParserException e) {
		}
		// A parse failure is treated as no defect.
		return false;
	}

}
