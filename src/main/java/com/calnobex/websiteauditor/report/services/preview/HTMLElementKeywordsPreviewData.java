/*
 * Builds a placeholder keyword record for one named HTML element, filling every other constructor
 * argument with zeros, false, KeywordCount.EMPTY and new summary statistics.
 */
package com.calnobex.websiteauditor.report.services.preview;

import com.calnobex.htmlparser.data.KeywordCount;
import com.calnobex.websiteauditor.modules.audit.data.HTMLElementKeywordsData;

import java.util.DoubleSummaryStatistics;
import java.util.IntSummaryStatistics;

public class HTMLElementKeywordsPreviewData extends HTMLElementKeywordsData {
	
	public HTMLElementKeywordsPreviewData(String element) {
		// Each new summary statistics object holds count 0, so its average reads 0.0 and its
		// minimum reads the type's largest value.
		super(element, KeywordCount.EMPTY, new IntSummaryStatistics(), 0, new IntSummaryStatistics(), 0, 0,
				new DoubleSummaryStatistics(), false);
	}

}
