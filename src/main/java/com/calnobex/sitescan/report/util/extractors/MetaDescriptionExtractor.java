/*
 * Pulls a page's meta description out of the extra page-info factor through a
 * WAFactorValueExtractor, and orders descriptions with the shared default comparator.
 */
package com.calnobex.sitescan.report.util.extractors;

import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.websiteauditor.data.api.IPage;

import org.jetbrains.annotations.Nullable;

public class MetaDescriptionExtractor implements PageResultExtractor<String> {

	private final WAFactorValueExtractor<PageInfo, IPage> factorValueExtractor = new WAFactorValueExtractor<>(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);

	@Override
	@Nullable
	public String extract(IPage page) {
		PageInfo pageInfo = factorValueExtractor.extract(page);
		// Null when the page has no page-info factor; otherwise whatever getDescription returns.
		return pageInfo != null ? pageInfo.getDescription() : null;
	}

	@Override
	public int compare(String o1, String o2) {
		return DEFAULT_COMPARATOR.compare(o1, o2);
	}
}
