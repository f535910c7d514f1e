/*
 * Checks whether page info holds a canonical URL. When it does, the result carries that URL at
 * INFO level, and when it does not, the page is OK.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.PageUsesCanonicalAuditResult;

/** Whether the page names a canonical URL (rel="canonical"): yes is worth knowing (INFO), no is OK. */
public class PageUsesRelCanonicalAuditFactor implements TechnicalPageAuditFactor {
    @Override
    public PageAuditResult getResult(IPage page) throws Exception {
        // An unchecked page is reported first, so NOT_YET_CHECKED takes priority over N_A.
        if (PageInfo.isNyc(page.getPageInfo())) {
            return new PageUsesCanonicalAuditResult(AuditStatusType.NOT_YET_CHECKED);
        }
        // With no usable page data, a missing canonical URL proves nothing, so the result is N_A
        // rather than OK.
        if (page.getPageInfo().isNa()) {
            return new PageUsesCanonicalAuditResult(AuditStatusType.N_A);
        }
        // Unlike most factors, having the value is not the clean case: a canonical URL gives INFO
        // carrying that URL, and none gives OK.
        return page.getPageInfo().getCanonicalUrl() == null
                ? new PageUsesCanonicalAuditResult(AuditStatusType.OK)
                : new PageUsesCanonicalAuditResult(AuditStatusType.INFO, page.getPageInfo().getCanonicalUrl());
    }
}
