/*
 * Flags pages selected by PagesWithDynamicUrlsPrecondition as WARNING, or returns OK when none
 * match. It implements PagesAuditFactor directly with no factor dependency, so it overrides
 * getSiteAuditResult rather than getResult.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.util.Util;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.List;

public class PagesWithDynamicUrlsAuditFactor implements PagesAuditFactor  {

	@Override	
	public PagesAuditResult getSiteAuditResult(List<WebsiteAuditorPage> pages) {
		
		List<WebsiteAuditorPage> pagesWithDynamicUrls = Util.filter(pages, new PagesWithDynamicUrlsPrecondition(this));
		
		return new PagesAuditResult((pagesWithDynamicUrls.size() == 0) ? AuditStatusType.OK : AuditStatusType.WARNING, pagesWithDynamicUrls);
	}	
	
}
