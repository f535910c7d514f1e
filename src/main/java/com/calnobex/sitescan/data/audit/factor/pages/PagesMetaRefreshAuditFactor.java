/*
 * Lists the pages that MetaRefreshPrecondition accepts, using the extra page info factor, and
 * rates the result OK when none match, WARNING otherwise.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.commons.util.Precondition;
import com.calnobex.commons.util.Util;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.List;

public class PagesMetaRefreshAuditFactor extends FactorDependPagesAuditFactor {

    public PagesMetaRefreshAuditFactor() {
        // The false flag and the extra page info factor are passed to the base class, which ties
        // this audit to that factor.
        super(false, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
    }

    @Override
    public PagesAuditResult getResult(List<WebsiteAuditorPage> collectionToCheck) {
        List<WebsiteAuditorPage> pagesWithMetaRefresh = Util.filter(collectionToCheck, new Precondition[]{new MetaRefreshPrecondition(this)});
        // The filtered list is returned as well as used for the status, so callers see which pages
        // matched.
        return new PagesAuditResult(pagesWithMetaRefresh.size() == 0 ? AuditStatusType.OK : AuditStatusType.WARNING, pagesWithMetaRefresh);
    }

}
