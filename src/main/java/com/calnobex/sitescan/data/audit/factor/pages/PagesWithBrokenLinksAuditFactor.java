/*
 * Reports broken links by filtering pages through PagesWithBrokenLinksPrecondition, with the
 * sub-link HTTP response code factor as the dependency. Any matching page gives WARNING and none
 * gives OK.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.commons.util.Util;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.List;

public class PagesWithBrokenLinksAuditFactor extends FactorDependPagesAuditFactor {

  public PagesWithBrokenLinksAuditFactor() {
    super(false, SearchEngineFactorsList.HTTP_RESPONSE_CODE_SUB_LINKS_TYPE);
  }

  @Override
  public PagesAuditResult getResult(List<WebsiteAuditorPage> pages) {

    List<WebsiteAuditorPage> pagesWithBrokenLinks = Util.filter(pages, new PagesWithBrokenLinksPrecondition(this));

    // Returns the BrokenLinksAuditResult type rather than a plain PagesAuditResult, and hands this
    // factor to it along with the status and pages.
    return new BrokenLinksAuditResult(this, (pagesWithBrokenLinks.size() == 0) ? AuditStatusType.OK : AuditStatusType.WARNING, pagesWithBrokenLinks);
  }

}
