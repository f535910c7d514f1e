/*
 * Lists the pages whose HTTP response code is 301 and rates the result OK when there are none,
 * INFO otherwise.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.sitescan.data.HttpResponseCode;
import com.calnobex.sitescan.data.audit.AuditUtil;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.List;

public class Pages301RedirectAuditFactor extends FactorDependPagesAuditFactor {

    public Pages301RedirectAuditFactor() {
        // The base class ties this audit to the HTTP response code factor.
        super(SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE);
    }

    @Override
    public PagesAuditResult getResult(List<WebsiteAuditorPage> collectionToCheck) {
        List<WebsiteAuditorPage> pages301=AuditUtil.getPagesWithHttpResponseCode(collectionToCheck, HttpResponseCode.RES_301);
        // A 301 is only informational, unlike a 302, which gives ERROR.
        return new PagesAuditResult(pages301.isEmpty()? AuditStatusType.OK:AuditStatusType.INFO, pages301);
    }

}
