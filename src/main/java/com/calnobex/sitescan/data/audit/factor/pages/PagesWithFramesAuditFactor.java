/*
 * Finds the pages that PagesWithFramesPrecondition selects, based on the extra page info factor.
 * They are returned with WARNING, and an empty selection is returned with OK.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.commons.util.Util;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.List;

public class PagesWithFramesAuditFactor extends FactorDependPagesAuditFactor {

  public PagesWithFramesAuditFactor() {
    super(false, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
  }

  @Override
  public PagesAuditResult getResult(List<WebsiteAuditorPage> pages) {

    List<WebsiteAuditorPage> filteredPages = Util.filter(pages, new PagesWithFramesPrecondition(this));

    return new PagesAuditResult((filteredPages.size() == 0) ? AuditStatusType.OK : AuditStatusType.WARNING, filteredPages);
  }
}
