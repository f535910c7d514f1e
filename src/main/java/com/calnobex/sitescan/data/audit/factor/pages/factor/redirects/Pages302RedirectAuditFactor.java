/*
 * Lists the pages whose status code equals the code of RES_302 and rates the result OK when there
 * are none, ERROR otherwise.
 */
package com.calnobex.sitescan.data.audit.factor.pages.factor.redirects;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.sitescan.data.HttpResponseCode;
import com.calnobex.sitescan.data.audit.factor.pages.factor.FactorDependPagesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Lists the pages that answer with a 302 redirect.
 */
public class Pages302RedirectAuditFactor extends FactorDependPagesAuditFactor {

    public Pages302RedirectAuditFactor() {
        // The base class ties this audit to the HTTP response code factor.
        super(SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE);
    }

    @Override
    public PagesAuditResult getResult(List<IPage> pages) {
        List<IPage> pages302 = pages.stream()
                .filter(page -> page.getHttpStatusCode() != null && page.getHttpStatusCode() == HttpResponseCode.RES_302.getCode())
                .collect(Collectors.toList());
        // A single 302 page is enough for ERROR, stricter than the INFO given for 301.
        return new PagesAuditResult(pages302.isEmpty() ? AuditStatusType.OK : AuditStatusType.ERROR, pages302);
    }
}
