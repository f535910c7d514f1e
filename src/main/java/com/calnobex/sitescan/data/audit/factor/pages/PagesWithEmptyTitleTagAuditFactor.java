/*
 * Checks title tags the same way the meta description check works, using
 * AuditUtil.getPagesWithMissingEmptyTitleTag on the extra page info factor. It is rated more
 * severely: any returned page makes the status ERROR instead of WARNING.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.sitescan.data.audit.AuditUtil;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.List;

public class PagesWithEmptyTitleTagAuditFactor extends FactorDependPagesAuditFactor {

	public PagesWithEmptyTitleTagAuditFactor() {
		super(false, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
	}

	@Override
	public PagesAuditResult getResult(List<WebsiteAuditorPage> pages) {

		List<WebsiteAuditorPage> pagesWithEmptyOrMissingTitle = AuditUtil.getPagesWithMissingEmptyTitleTag(pages);

		return new PagesAuditResult((pagesWithEmptyOrMissingTitle.size() == 0) ? AuditStatusType.OK : AuditStatusType.ERROR, pagesWithEmptyOrMissingTitle);
	}
}
