/*
 * Extracts the page title from the page-info factor and sorts titles with the default comparator.
 */
package com.calnobex.sitescan.report.util.extractors;

import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.websiteauditor.data.api.IPage;

import org.jetbrains.annotations.Nullable;

public class TitleExtractor implements PageResultExtractor<String> {

	private final WAFactorValueExtractor<PageInfo, IPage> factorValueExtractor = new WAFactorValueExtractor<>(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);

	@Override
	@Nullable
	public String extract(IPage page) {
		PageInfo pageInfo =  factorValueExtractor.extract(page);
		// Unlike PageExtractor, a null title is not replaced with NA_DATA here, and a missing
		// factor also gives null.
		return pageInfo == null ? null : pageInfo.getTitle();
	}

	@Override
	public int compare(String o1, String o2) {
		return DEFAULT_COMPARATOR.compare(o1, o2);
	}
}
