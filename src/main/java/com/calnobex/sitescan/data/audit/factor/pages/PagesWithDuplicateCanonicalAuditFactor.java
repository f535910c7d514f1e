/*
 * Uses the same canonical factor dependency as PagesWithCanonicalAuditFactor but filters through
 * PagesWithDuplicateCanonicalPrecondition. Any selected page makes the result ERROR, and OK is
 * returned only when nothing is selected.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.commons.util.Util;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.List;

public class PagesWithDuplicateCanonicalAuditFactor extends FactorDependPagesAuditFactor {

	public PagesWithDuplicateCanonicalAuditFactor() {
		super(false, SearchEngineFactorsList.CANONICAL_FACTOR_TYPE);
	}

	@Override
	public PagesAuditResult getResult(List<WebsiteAuditorPage> pages) {

		List<WebsiteAuditorPage> filteredPages = Util.filter(pages, new PagesWithDuplicateCanonicalPrecondition(this));

		return new PagesAuditResult((filteredPages.size() == 0) ? AuditStatusType.OK : AuditStatusType.ERROR, filteredPages);
	}
}
