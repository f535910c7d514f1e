/*
 * Keeps the non-redirect pages whose content size exceeds MAX_NORMAL_PAGE_SIZE and reports them
 * with INFO, or OK when none do; the constructor names both the size and the extra page info
 * factor types to the superclass.
 */
package com.calnobex.sitescan.data.audit.factor.pages.factor.technical;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.sitescan.data.HttpResponseCodeGroup;
import com.calnobex.sitescan.data.audit.factor.pages.factor.FactorDependPagesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Lists the pages (redirects left out) whose HTML is bigger than MAX_NORMAL_PAGE_SIZE bytes.
 */
public class PagesToBigAuditFactor extends FactorDependPagesAuditFactor {

    /**
     * 256 * 1024 = 262144; the test is strictly greater, so a page of exactly 262144 is not listed
     * and one of 262145 is.
     */
    public static final int MAX_NORMAL_PAGE_SIZE = 256 * 1024;

    public PagesToBigAuditFactor() {
        super(SearchEngineFactorsList.SIZE_PAGE_INFO_FACTOR_TYPE, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
    }

    @Override
    public PagesAuditResult getResult(List<IPage> pages) {
        // A null content size fails the second filter, so a page with no recorded size is never
        // listed.
        List<IPage> pagesToBig = pages.stream()
                .filter(page -> page.getHttpStatusCode() == null || !HttpResponseCodeGroup.RES_3XX.accept(page.getHttpStatusCode()))
                .filter(page -> page.getContentSize() != null && page.getContentSize() > MAX_NORMAL_PAGE_SIZE)
                .collect(Collectors.toList());
        return new PagesAuditResult(pagesToBig.isEmpty() ? AuditStatusType.OK : AuditStatusType.INFO, pagesToBig);
    }
}
