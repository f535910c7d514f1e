/*
 * Checks whether a page's URL, measured as its Unicode string, stays within URL_LENGTH characters,
 * and returns the length, a redirect flag and the grade in a UrlLengthAuditResult.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.sitescan.data.HttpResponseCodeGroup;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.UrlLengthAuditResult;

public class UrlLengthAuditFactor implements TechnicalPageAuditFactor {

    /**
     * The limit is inclusive: a 115-character URL is OK, and one of 116 characters is a WARNING.
     */
    public static final int URL_LENGTH = 115;

    @Override
    public PageAuditResult getResult(IPage page) throws Exception {

        String lang = LocalizationPageAuditFactor.getKey();
        AuditStatusType resultStatusType;
        int urlLength = page.getUrl().toUnicodeString().length();
        // Pages answering with a 3xx code are OK whatever their length, and a null status code
        // counts as no redirect. For example, a 130-character URL with 301 is OK, but with 200 it
        // is a WARNING.
        boolean redirect = page.getHttpStatusCode() != null && HttpResponseCodeGroup.RES_3XX.accept(page.getHttpStatusCode());
        if (redirect) {
            resultStatusType = AuditStatusType.OK;
        } else {
            resultStatusType = urlLength<=URL_LENGTH ? AuditStatusType.OK: AuditStatusType.WARNING;
        }

        return new UrlLengthAuditResult(resultStatusType, urlLength,redirect);
    }


}
