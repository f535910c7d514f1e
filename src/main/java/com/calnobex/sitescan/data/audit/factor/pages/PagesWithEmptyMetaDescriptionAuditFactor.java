/*
 * Warns about pages returned by AuditUtil.getPagesWithMissingEmptyMetaDescriptionTag, which
 * receives the full site page list; the extra page info factor is the dependency. Any returned
 * page gives WARNING and an empty return gives OK.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.sitescan.data.audit.AuditUtil;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.List;

public class PagesWithEmptyMetaDescriptionAuditFactor extends FactorDependPagesAuditFactor {

	public PagesWithEmptyMetaDescriptionAuditFactor() {
		super(false, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
	}

	@Override
	public PagesAuditResult getResult(List<WebsiteAuditorPage> sitePages) {
		
		List<WebsiteAuditorPage> pagesWithEmptyOrMissingMetaDescription = AuditUtil.getPagesWithMissingEmptyMetaDescriptionTag(sitePages);
		
		return new PagesAuditResult((pagesWithEmptyOrMissingMetaDescription.size() == 0) ? AuditStatusType.OK : AuditStatusType.WARNING, pagesWithEmptyOrMissingMetaDescription);
	}
}
