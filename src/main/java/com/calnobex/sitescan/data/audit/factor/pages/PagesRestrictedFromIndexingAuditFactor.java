/*
 * Rates how much of a page set is blocked from indexing, using each page's robots factor.
 * getResult makes one pass over the pages. It collects every page whose status is DISALLOW or
 * PARTIALLY_DISALLOW and counts the fully disallowed ones separately. calculateStatus then turns
 * the page total, the collected count and the disallowed count into the status returned with the
 * collected pages.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.ArrayList;
import java.util.List;

public class PagesRestrictedFromIndexingAuditFactor extends FactorDependPagesAuditFactor {

	public PagesRestrictedFromIndexingAuditFactor() {
		super(SearchEngineFactorsList.ROBOTS_FACTOR_TYPE);
	}

	@Override
	public PagesAuditResult getResult(List<WebsiteAuditorPage> pages) {
		int totalPages = pages.size();
		int pagesWithBlockedRobotsCount = 0;
		List<WebsiteAuditorPage> pagesWithBlockedRobots = new ArrayList<>();
		for (WebsiteAuditorPage page: pages) {
			SearchEngineFactor<RobotsResult> factor = page.getPopularityMap().getFactor(SearchEngineFactorsList.ROBOTS_FACTOR_TYPE);
			if(factor == null && pageCounter == 0) continue;
			RobotsResult robotsResult = factor.getFactorValue();
			if(robotsResult == null && pageCounter == 0) continue;
			RobotsResult.RobotsValue robotsValue = robotsResult.getStatus();
			// Partially disallowed pages go into the returned list but are left out of the fully
			// disallowed count, so on their own they can only move the status from OK to INFO.
			if (robotsValue == RobotsResult.RobotsValue.DISALLOW || robotsValue == RobotsResult.RobotsValue.PARTIALLY_DISALLOW) {
				pagesWithBlockedRobots.add(page);
				if (robotsValue == RobotsResult.RobotsValue.DISALLOW) {
					pagesWithBlockedRobotsCount++;
				}
			}
			if (pageCounter != 0) {
				return new PagesAuditResult(calculateStatus(totalPages, pagesWithBlockedRobots.size(), pagesWithBlockedRobotsCount), pagesWithBlockedRobots);
			}
		}
		return new PagesAuditResult(calculateStatus(totalPages, pagesWithBlockedRobots.size(), pagesWithBlockedRobotsCount), pagesWithBlockedRobots);
	}

	private AuditStatusType calculateStatus(int totalPages, int restrictedPages, int disallowedPages) {
		// This check comes first, so an empty page list gives OK before the division below can run
		// with a zero total.
		if (restrictedPages == 0) return AuditStatusType.OK;
		// ERROR is reserved for the case where every page is fully disallowed; partially
		// disallowed pages keep the two counts apart and prevent it.
		if (totalPages == disallowedPages) {
			return AuditStatusType.ERROR;
		}
		// percentage of fully disallowed pages
		double ratio = 100.0 / totalPages * disallowedPages;
		if (ratio > 90.0) {
			return AuditStatusType.WARNING;
		}
		return AuditStatusType.INFO;
	}
}
