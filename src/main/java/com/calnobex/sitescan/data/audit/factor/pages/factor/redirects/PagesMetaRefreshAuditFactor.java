/*
 * Keeps the pages that are not redirects and have a recorded meta refresh URL, and wraps them in a
 * PagesAuditResult whose status is WARNING when any page is kept and OK when none is; the
 * constructor passes the extra page info factor type to the superclass.
 */
package com.calnobex.sitescan.data.audit.factor.pages.factor.redirects;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.sitescan.data.HttpResponseCodeGroup;
import com.calnobex.sitescan.data.audit.factor.pages.factor.FactorDependPagesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Lists the pages (redirects left out) that send the browser on with a meta refresh tag.
 */
public class PagesMetaRefreshAuditFactor extends FactorDependPagesAuditFactor {

    public PagesMetaRefreshAuditFactor() {
        super(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
    }

    @Override
    public PagesAuditResult getResult(List<IPage> pages) {
        // A page with no status code passes the first filter; one with a 3xx code is dropped, so a
        // 302 page is left out even if it also has a meta refresh.
        List<IPage> pagesWithMetaRefresh = pages.stream()
                .filter(page -> page.getHttpStatusCode() == null || !HttpResponseCodeGroup.RES_3XX.accept(page.getHttpStatusCode()))
                .filter(page -> {
                    PageInfo pageInfo = page.getPageInfo();
                    return !PageInfo.isNyc(pageInfo) && !pageInfo.isNa() && pageInfo.getMetaRefreshUrl() != null;
                })
                .collect(Collectors.toList());
        return new PagesAuditResult(pagesWithMetaRefresh.isEmpty() ? AuditStatusType.OK : AuditStatusType.WARNING, pagesWithMetaRefresh);
    }
}
