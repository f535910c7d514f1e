/*
 * Lists the pages whose status code equals the code of RES_301 and rates the result OK when there
 * are none, INFO otherwise.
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
 * Lists the pages that answer with a 301 redirect.
 */
public class Pages301RedirectAuditFactor extends FactorDependPagesAuditFactor {

    public Pages301RedirectAuditFactor() {
        // The base class ties this audit to the HTTP response code factor.
        super(SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE);
    }

    @Override
    public PagesAuditResult getResult(List<IPage> pages) {
        List<IPage> pages301 = pages.stream()
                .filter(page -> page.getHttpStatusCode() != null && page.getHttpStatusCode() == HttpResponseCode.RES_301.getCode())
                .collect(Collectors.toList());
        // A 301 is only informational, unlike a 302, which gives ERROR.
        return new PagesAuditResult(pages301.isEmpty() ? AuditStatusType.OK : AuditStatusType.INFO, pages301);
    }
}
