/*
 * Reports pages chosen by TooLongUrlPrecondition as WARNING, or OK when none are chosen. It
 * implements PagesAuditFactor directly with no factor dependency.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.util.Util;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.List;

public class PagesWithTooLongUrlAuditFactor implements PagesAuditFactor {

	/**
	 * Length threshold of 115; public, so other classes can read it, while this class itself never
	 * compares against it.
	 */
	public static final int MAX_NORMAL_URL_LENGTH = 115;
	
	@Override
	public PagesAuditResult getSiteAuditResult(List<WebsiteAuditorPage> pages) {
		
		List<WebsiteAuditorPage> pagesWithTooLongUrl = Util.filter(pages, new TooLongUrlPrecondition(this));
		
		return new PagesAuditResult((pagesWithTooLongUrl.size() == 0) ? AuditStatusType.OK : AuditStatusType.WARNING, pagesWithTooLongUrl);
	}

}
