/*
 * Reads a page's full size from the page-info factor as a Long for a sortable column, and compares
 * sizes with the default comparator.
 */
package com.calnobex.sitescan.report.util.extractors;

import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;

import org.jetbrains.annotations.Nullable;

public class PageSizeExtractor implements PageResultExtractor<Long> {

	/**
	 * Typed on IResource, so extract hands its IPage argument over as an IResource.
	 */
	private final WAFactorValueExtractor<PageInfo, IResource> factorValueExtractor = new WAFactorValueExtractor<>(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);

	@Override
	@Nullable
	public Long extract(IPage resource) {
		PageInfo pageInfo =  factorValueExtractor.extract(resource);
		// Null when the page lacks the page-info factor.
		return pageInfo == null ? null : pageInfo.getFullSize();
	}

	@Override
	public int compare(Long o1, Long o2) {
		return DEFAULT_COMPARATOR.compare(o1, o2);
	}
}
