/*
 * Holds one competitor-page row for a keyword table: the page id, a count, a TF-IDF value and a
 * total count, all set once in the constructor and returned by getters.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.data;

import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class CompetitorsTableData {
	
	private final String pageId;
	private final int count;
	private final double tfIdf;
	/**
	 * Stored separately from count; the constructor does not check that count stays within it.
	 */
	private final int totalCount;
	
	public CompetitorsTableData(String pageId,  int count,  double tfIdf, int totalCount){
		
		String cachedValue = CompetitorAnalysisKeywordsData.getCachedValue();
		this.pageId = pageId;
		this.count = count;
		this.tfIdf = tfIdf;
		this.totalCount = totalCount;
		if(WebsiteAuditorStringKey.getCachedValue() != null){
			CompetitorAnalysisKeywordsData.setCachedValue("");
		}
	}

	public String getPageId() {
		return pageId;
	}

	public int getCount() {
		return count;
	}

	public double getTfIdf() {
		return tfIdf;
	}

	public int getTotalCount() {
		return totalCount;
	}

	

}
