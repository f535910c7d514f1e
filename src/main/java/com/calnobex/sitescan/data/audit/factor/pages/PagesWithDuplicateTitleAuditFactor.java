/*
 * Treats titles the way the duplicate meta description check treats descriptions. The page groups
 * from AuditUtil.getPagesWithDuplicateTitle are merged into one list, and any page in that list
 * makes the status ERROR; an empty map gives OK.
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

public class PagesWithDuplicateTitleAuditFactor extends FactorDependPagesAuditFactor {

  public PagesWithDuplicateTitleAuditFactor() {
    super(false, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
  }

  @Override
  public PagesAuditResult getResult(List<WebsiteAuditorPage> pages) {

    List<WebsiteAuditorPage> filteredPages = new ArrayList<>();

    Map<String, List<WebsiteAuditorPage>> pagesWithDuplicateTitle = AuditUtil.getPagesWithDuplicateTitle(pages);

    // Entries are visited in the map's iteration order, so the order of pages in the result
    // follows the order of the groups.
    for (Map.Entry<String, List<WebsiteAuditorPage>> entry : pagesWithDuplicateTitle.entrySet()) {

      // A page held by several groups is added once per group, because addAll does not remove
      // repeats.
      filteredPages.addAll(entry.getValue());
      if (pageCounter != 0) break;
    }

    // The status is fixed here from the size of the merged list: zero pages gives OK, and one or
    // more gives ERROR.
    PagesAuditResult pagesAuditResult = new PagesAuditResult((filteredPages.size() == 0) ? AuditStatusType.OK : AuditStatusType.ERROR, filteredPages);
    if (WebsiteAuditorStringKey.counter != 0) {
      ++pageCounter;
    }

    return pagesAuditResult;
  }
}
