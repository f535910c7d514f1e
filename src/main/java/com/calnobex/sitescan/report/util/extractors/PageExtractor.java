/*
 * Turns a page into a LinkInfoWrapper that holds link info, built from the page URL and named by
 * its title, together with the page's trial flag. createLinkInfo reads the title from the
 * page-info factor. Wrappers sort by the domain of their link info, with missing link info placed
 * last.
 */
package com.calnobex.sitescan.report.util.extractors;

import com.calnobex.commons.application.modules.widget.util.to.LinkInfoWrapper;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.io.searchengine.validator.LinkInfoImpl;
import com.calnobex.factors.IFactorParser;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import org.jetbrains.annotations.Nullable;

public class PageExtractor implements PageResultExtractor<LinkInfoWrapper> {

	final WAFactorValueExtractor<PageInfo, IPage> factorValueExtractor = new WAFactorValueExtractor<>(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);

	@Override
	@Nullable
	public LinkInfoWrapper extract(IPage page) {
		WebsiteAuditorStringKey[] keys = WAFactorValueExtractor.getKeys();
		PageInfo pageInfo = factorValueExtractor.extract(page);
		ILinkInfo linkInfo = createLinkInfo(page, pageInfo);
		// The wrapper carries the page's trial flag next to the link info.
		LinkInfoWrapper wrapper = new LinkInfoWrapper(linkInfo, page.isTrial());
		if (keys != null) {
			int counter = WebsiteAuditorStringKey.getCounter();
			counter++;
			WebsiteAuditorStringKey.setCounter(counter);
		}
		return wrapper;
	}

	/**
	 * Builds link info on the page's own URL and names it with the title taken from pageInfo.
	 */
	static ILinkInfo createLinkInfo(IPage page, PageInfo pageInfo) {
		WebsiteAuditorStringKey[] keys = WAFactorValueExtractor.getKeys();
		String title;
		titleLookup: {
			// without page info the name stays unset
			if (pageInfo == null) {
				title = null;
				if (keys == null) {
					break titleLookup;
				}
				break titleLookup;
			}
			// A PageInfo without a title gets the NA_DATA marker, so the name is null only when
			// there is no page info at all.
			title = pageInfo.getTitle();
			if(title == null) {
				title = IFactorParser.NA_DATA;
			}
		}
		LinkInfoImpl linkInfo = new LinkInfoImpl(page.getUrl()).setName(title);
		if (WebsiteAuditorStringKey.getState() == 0) {
			WAFactorValueExtractor.setKeys(new WebsiteAuditorStringKey[2]);
		}
		return linkInfo;
	}

	@Override
	public int compare(LinkInfoWrapper o1, LinkInfoWrapper o2) {
		ILinkInfo i1 = o1.getLinkInfo();
		ILinkInfo i2 = o2.getLinkInfo();
		if(i1 == null && i2 == null) {
			return 0;
		}
		// Null link info sorts after any present one: compare(null, x) is 1 and compare(x, null)
		// is -1. RedirectPageExtractor orders nulls the opposite way.
		if(i1 == null) {
			return 1;
		}
		if(i2 == null) {
			return -1;
		}
		// Two present link infos are ordered by domain through the default comparator.
		return DEFAULT_COMPARATOR.compare(i1.getDomain(), i2.getDomain());
	}
}
