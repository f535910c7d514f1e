/*
 * Reports pages selected by ExcessiveLinksPrecondition, built with this factor and depending on
 * the total links factor. The outcome is INFO when any page matches and OK otherwise, so even many
 * matches never go beyond INFO.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.commons.util.Util;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.List;

public class PagesWithExcessiveNumberOfLinksAuditFactor extends FactorDependPagesAuditFactor
{
	/**
	 * Max normal links count of page
	 */
	public static final int MAX_NORMAL_LINKS_COUNT = 100;
	
	
	public PagesWithExcessiveNumberOfLinksAuditFactor() {
		super(false, SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE);
	}

	@Override
	public PagesAuditResult getResult(List<WebsiteAuditorPage> pages) {
		
		List<WebsiteAuditorPage> pagesWithExcessiveNumberOfLinks = Util.filter(pages, new ExcessiveLinksPrecondition(this));
		
		return new PagesAuditResult(pagesWithExcessiveNumberOfLinks.isEmpty() ? AuditStatusType.OK : AuditStatusType.INFO, pagesWithExcessiveNumberOfLinks);		
	}
}
