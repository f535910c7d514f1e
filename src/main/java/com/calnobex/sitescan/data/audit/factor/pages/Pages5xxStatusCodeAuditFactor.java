/*
 * Reports pages whose HTTP response code falls in the 5xx group. The result is ERROR listing those
 * pages, or OK with an empty list. Redirecting pages are included by the parent's default, and the
 * result is NOT_YET_CHECKED when no page carries a response-code factor.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.sitescan.data.HttpResponseCodeGroup;
import com.calnobex.sitescan.data.audit.AuditUtil;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.List;

public class Pages5xxStatusCodeAuditFactor extends FactorDependPagesAuditFactor {

    public Pages5xxStatusCodeAuditFactor() {
        super(SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE);
    }

    @Override
    public PagesAuditResult getResult(List<WebsiteAuditorPage> collectionToCheck) {
        List<WebsiteAuditorPage> pages5xx = AuditUtil.getPagesWithHttpResponseCode(collectionToCheck, HttpResponseCodeGroup.RES_5XX);
        return new PagesAuditResult(pages5xx.size() == 0 ? AuditStatusType.OK : AuditStatusType.ERROR, pages5xx);
    }

}
