/*
 * Grades a page's HTTP status code and returns it, with the redirect target, in a
 * PageStatusCodeAuditResult. When the page has no status code, the result keeps the defaults: -1,
 * NOT_YET_CHECKED and a null final URL. Otherwise the checks run in a fixed order. Codes flagged
 * special by StatusCodeConstants come first, then 200, then the warning range, then 300–599 as
 * errors, and anything else is split by sign.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.util.StatusCodeConstants;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.PageStatusCodeAuditResult;

public class PageStatusCodeAuditFactor implements TechnicalPageAuditFactor {
    @Override
    public PageAuditResult getResult(IPage page) throws Exception {
        Integer statusCode = -1;

        String lang = LocalizationPageAuditFactor.getKey();
        AuditStatusType resultStatusType = AuditStatusType.NOT_YET_CHECKED;
        UnicodeURL finalUrl = null;
        Integer pageInfoStatusCode = page.getHttpStatusCode();
        if (pageInfoStatusCode != null) {
            statusCode = pageInfoStatusCode;

            if (StatusCodeConstants.isSpecialCode(statusCode)) {
                resultStatusType = AuditStatusType.N_A;
            } else if (statusCode == 200) {
                resultStatusType = AuditStatusType.OK;
            } else if ((statusCode >= 100) && (statusCode < 300) || (statusCode == 301)) {
                resultStatusType = AuditStatusType.WARNING;
            } else if ((statusCode >= 300) && (statusCode <= 599)) {
                resultStatusType = AuditStatusType.ERROR;
            } else {
                assert (statusCode > 599);
                //if no status code or unknown
                if (statusCode < 0) {
                    resultStatusType = AuditStatusType.N_A;
                } else {
                    resultStatusType = AuditStatusType.INFO;
                }
            }
            // The redirect URL is read only when a status code exists and page info is present;
            // otherwise finalUrl stays null.
            PageInfo pageInfo = page.getPageInfo();
            if (pageInfo != null) {
                finalUrl = pageInfo.getRedirectUrl();
            }
        }




        return new PageStatusCodeAuditResult(resultStatusType, statusCode, finalUrl);
    }
}
