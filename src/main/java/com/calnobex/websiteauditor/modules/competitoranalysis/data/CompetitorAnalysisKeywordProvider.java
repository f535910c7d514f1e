/*
 * Exposes the keyword currently selected for competitor analysis.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.data;

public interface CompetitorAnalysisKeywordProvider {
	String getSelectedKeyword();
}
