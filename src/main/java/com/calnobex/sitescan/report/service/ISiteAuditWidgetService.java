package com.calnobex.sitescan.report.service;

import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.MobileFriendlyIssues;
import com.calnobex.factors.data.googlepagespeed.PageSpeedDevice;
import com.calnobex.factors.data.hreflang.Hreflang;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.List;

public interface ISiteAuditWidgetService {

	/**
	 * Returns result view for site audit factor type
	 *
	 * @param factorType site audit factor type
	 * @return result view for site audit factor type
	 */
	SiteAuditResultView getAuditResultView(SiteAuditFactorType factorType);

	/**
	 * Returns domain url
	 *
	 * @return domain url
	 */
	UnicodeURL getDomain();

	/**
	 * Returns count of pages on which the resource was found
	 *
	 * @param resource resource for which we need count
	 * @return count of pages on which the resource was found
	 */
	long getFoundOnPagesCount(IResource resource);

	/**
	 * Returns active and passive counts pair for page
	 *
	 * @param page page for which we need counts
	 * @return active and passive counts pair for page
	 */
	Pair<Integer, Integer> getNumActivePassive(IPage page);

	/**
	 * Returns true if all pages don't support https protocol
	 *
	 * @return true if all pages don't support https protocol
	 */
	boolean isAllPagesNoHttps();

	/**
	 * Returns count of all redirects for page
	 *
	 * @param page page for which we need calculate count
	 * @return count of all redirects for page
	 */
	int getNumOfRedirects(IPage page);

	List<Hreflang> getSitemapHreflangs(UnicodeURL url);

	boolean hasHreflangsInProject();

	List<MobileFriendlyIssues> getMobileFriendlyIssues();

	/** The device (mobile or desktop) whose page-speed results the report shows. */
	PageSpeedDevice getPageSpeedDevice();

}
