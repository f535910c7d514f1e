/*
 * Keeps the non-redirect pages whose page info holds TRUE under
 * PageInfoKeys.duplicate_rel_canonical and reports them as ERROR, or OK when none do; the
 * constructor names the extra page info factor type to the superclass.
 */
package com.calnobex.sitescan.data.audit.factor.pages.factor.technical;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.factors.data.PageInfoKeys;
import com.calnobex.sitescan.data.HttpResponseCodeGroup;
import com.calnobex.sitescan.data.audit.factor.pages.factor.FactorDependPagesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Lists the pages (redirects left out) that the crawl marked as holding more than one
 * rel="canonical" element.
 */
public class PagesWithDuplicateCanonicalAuditFactor extends FactorDependPagesAuditFactor {

    public PagesWithDuplicateCanonicalAuditFactor() {
        super(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
    }

    @Override
    public PagesAuditResult getResult(List<IPage> pages) {
        // A null status code passes the first filter; 3xx codes are dropped.
        List<IPage> filteredPages = pages.stream()
                .filter(page -> page.getHttpStatusCode() == null || !HttpResponseCodeGroup.RES_3XX.accept(page.getHttpStatusCode()))
                .filter(page -> {
                    PageInfo pageInfo = page.getPageInfo();
                    // Boolean.TRUE.equals gives false for a null value and for anything other than
                    // Boolean.TRUE, so only an explicit true lists the page; isNa is only called
                    // on info that passed isNyc.
                    return !PageInfo.isNyc(pageInfo) && !pageInfo.isNa()
                            && Boolean.TRUE.equals(pageInfo.get(PageInfoKeys.duplicate_rel_canonical));
                })
                .collect(Collectors.toList());
        return new PagesAuditResult(filteredPages.isEmpty() ? AuditStatusType.OK : AuditStatusType.ERROR, filteredPages);
    }
}
