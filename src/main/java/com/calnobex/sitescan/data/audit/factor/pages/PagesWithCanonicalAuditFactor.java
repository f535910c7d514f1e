/*
 * Lists the pages that PagesWithCanonicalPrecondition selects, based on the canonical factor. The
 * status is INFO when the list has any page and OK when it is empty, so a match never reaches
 * WARNING or ERROR.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.commons.util.Util;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.List;

public class PagesWithCanonicalAuditFactor extends FactorDependPagesAuditFactor {

	public PagesWithCanonicalAuditFactor() {
		super(false, SearchEngineFactorsList.CANONICAL_FACTOR_TYPE);
	}

	@Override
	public PagesAuditResult getResult(List<WebsiteAuditorPage> pages) {

		List<WebsiteAuditorPage> pagesWithCanonical = Util.filter(pages, new PagesWithCanonicalPrecondition(this));

		return new PagesAuditResult(pagesWithCanonical.isEmpty() ? AuditStatusType.OK : AuditStatusType.INFO, pagesWithCanonical);
	}
}
