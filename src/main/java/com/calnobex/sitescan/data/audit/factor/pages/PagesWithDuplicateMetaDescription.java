/*
 * Gathers the pages in every group that AuditUtil.getPagesWithDuplicateMetaDescription returns,
 * relying on the extra page info factor. The status is ERROR when at least one page is gathered
 * and OK when the map is empty.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.sitescan.data.audit.AuditUtil;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PagesWithDuplicateMetaDescription extends FactorDependPagesAuditFactor {

	public PagesWithDuplicateMetaDescription() {
		super(false, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
	}

	@Override
	public PagesAuditResult getResult(List<WebsiteAuditorPage> pages) {

		List<WebsiteAuditorPage> filteredPages = new ArrayList<>();

		Map<String, List<WebsiteAuditorPage>> pagesWithDuplicateMetaDescription = AuditUtil.getPagesWithDuplicateMetaDescription(pages);

		// Groups are flattened in the map's iteration order; addAll adds a page once for each
		// group that holds it, so the list can contain repeats.
		for (Map.Entry<String, List<WebsiteAuditorPage>> entry : pagesWithDuplicateMetaDescription.entrySet()) {

			// Each map value is a whole group of pages under one String key, and all of them are
			// added together.
			filteredPages.addAll(entry.getValue());
			if (pageCounter != 0) {
				WebsiteAuditorStringKey.counter++;
				break;
			}
		}

		return new PagesAuditResult((filteredPages.size() == 0) ? AuditStatusType.OK : AuditStatusType.ERROR, filteredPages);
	}
}
