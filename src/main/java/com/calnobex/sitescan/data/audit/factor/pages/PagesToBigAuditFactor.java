/*
 * Flags oversized pages by filtering the page list through a PagesToBigPrecondition built with
 * this factor. The status is INFO when any page matches and OK otherwise, which includes an empty
 * input list.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.commons.util.Util;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.List;

public class PagesToBigAuditFactor extends FactorDependPagesAuditFactor {

  /**
   * Max normal page size
   */
  public static final int MAX_NORMAL_PAGE_SIZE = 256 * 1024;

  public PagesToBigAuditFactor() {
    super(false, SearchEngineFactorsList.SIZE_PAGE_INFO_FACTOR_TYPE);
  }

  @Override
  public PagesAuditResult getResult(List<WebsiteAuditorPage> pages) {
    List<WebsiteAuditorPage> pagesToBig = Util.filter(pages, new PagesToBigPrecondition(this));

    return new PagesAuditResult(pagesToBig.isEmpty() ? AuditStatusType.OK : AuditStatusType.INFO, pagesToBig);
  }
}
