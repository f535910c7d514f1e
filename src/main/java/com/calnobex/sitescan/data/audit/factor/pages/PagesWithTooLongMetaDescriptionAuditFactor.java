/*
 * Warns about pages selected by TooLongMetaDescriptionPrecondition, built with this factor and
 * depending on the extra page info factor. An empty selection, including one from an empty input,
 * gives OK.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.commons.util.Util;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.List;

public class PagesWithTooLongMetaDescriptionAuditFactor extends FactorDependPagesAuditFactor {
	   
	/**
	 * Length threshold of 155; public, so other classes can read it, while this class itself never
	 * compares against it.
	 */
	public static final int MAX_NORMAL_META_DESCRIPTION_LENGTH = 155;
	
	public PagesWithTooLongMetaDescriptionAuditFactor() {
		super(false, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
	}	

	@Override
	public PagesAuditResult getResult(List<WebsiteAuditorPage> pages) {
		
		List<WebsiteAuditorPage> filteredPages = Util.filter(pages, new TooLongMetaDescriptionPrecondition(this));
		
		return new PagesAuditResult((filteredPages.size() == 0) ? AuditStatusType.OK : AuditStatusType.WARNING, filteredPages);			
	}
}
