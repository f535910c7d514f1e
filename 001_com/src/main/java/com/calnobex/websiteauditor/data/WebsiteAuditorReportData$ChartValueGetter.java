package com.calnobex.websiteauditor.data;

import org.htmlparser.util.ParserException;

/**
 * Supplies chart values for a keyword on the main page, a competitor page and the average.
 */
public abstract interface WebsiteAuditorReportData$ChartValueGetter {
	public abstract double getMainPageValue(HTMLElementInfo<?> elementInfo, ImportantKeyword keyword);

	public abstract double getCompetitorPageValue(HTMLTag tag, ImportantKeyword keyword,
			CompetitorPage competitorPage)
			throws ParserException;

	public abstract double getAvgValue(HTMLTag tag, ImportantKeyword keyword)
			throws ParserException;
}
