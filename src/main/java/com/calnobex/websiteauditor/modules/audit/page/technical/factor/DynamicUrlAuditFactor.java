/*
 * Audit factor that checks the page URL. Redirecting pages are always OK. Other pages get WARNING
 * when the URL's ASCII form contains the given literal, and OK otherwise. The 3xx flag is passed
 * on in the result.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.HttpResponseCodeGroup;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.DynamicUrlPageAuditResult;

public class DynamicUrlAuditFactor implements TechnicalPageAuditFactor {
    @Override
    public PageAuditResult getResult(IPage page) throws Exception {
        UnicodeURL url = page.getUrl();
        // The null check must come before accept. A null status code counts as not 3xx.
        boolean is3XXStatus = page.getHttpStatusCode() != null && HttpResponseCodeGroup.RES_3XX.accept(page.getHttpStatusCode());
        // Example: a 301 page is OK with the flag true, whatever its URL contains.
        return new DynamicUrlPageAuditResult(is3XXStatus ? AuditStatusType.OK : (url.toAsciiString().contains("") ? AuditStatusType.WARNING : AuditStatusType.OK), is3XXStatus);
    }
}
