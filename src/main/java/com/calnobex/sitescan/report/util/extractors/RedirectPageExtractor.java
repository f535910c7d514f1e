/*
 * Builds link info for the URL a page redirects to, named by the page's own title from the
 * page-info factor, and orders such entries by domain.
 */
package com.calnobex.sitescan.report.util.extractors;

import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.io.searchengine.validator.LinkInfoImpl;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorParser;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.websiteauditor.data.api.IPage;

import org.jetbrains.annotations.Nullable;

public class RedirectPageExtractor implements PageResultExtractor<ILinkInfo> {

	final WAFactorValueExtractor<PageInfo, IPage> factorValueExtractor = new WAFactorValueExtractor<>(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);

	@Override
	@Nullable
	public ILinkInfo extract(IPage page) {
		PageInfo pageInfo = factorValueExtractor.extract(page);
		return createRedirectLinkInfo(pageInfo);
	}

	/**
	 * Returns null without page info. A null title becomes NA_DATA, and the link points at
	 * getRedirectUrl rather than the page's own URL.
	 */
	static ILinkInfo createRedirectLinkInfo(PageInfo pageInfo) {
		if(pageInfo == null){
			return null;
		}
		String title = pageInfo.getTitle();
		if(title == null) {
			title = IFactorParser.NA_DATA;
		}
		UnicodeURL unicodeURL = pageInfo.getRedirectUrl();
		return new LinkInfoImpl(unicodeURL).setName(title);
	}

	@Override
	public int compare(ILinkInfo o1, ILinkInfo o2) {
		if(o1 == null && o2 == null) {
			return 0;
		}
		// Null entries sort first here, since compare(null, x) is -1, which is the reverse of
		// PageExtractor's order.
		if(o1 == null) {
			return -1;
		}
		if(o2 == null) {
			return 1;
		}
		// Present entries are compared by domain through the default comparator.
		return DEFAULT_COMPARATOR.compare(o1.getDomain(), o2.getDomain());
	}
}
