/*
 * Checks whether page info holds a meta refresh URL. When it does, the result carries that URL
 * with a warning, and when it does not, the page is OK.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.PageUsesMetaRefreshAuditResult;

/** Whether the page redirects by a meta refresh tag: yes is a warning. */
public class PageUsesMetaRefreshAuditFactor implements TechnicalPageAuditFactor {
    @Override
    public PageAuditResult getResult(IPage page) throws Exception {
        // An unchecked page is reported first, so NOT_YET_CHECKED takes priority over N_A.
        if (PageInfo.isNyc(page.getPageInfo())) {
            return new PageUsesMetaRefreshAuditResult(AuditStatusType.NOT_YET_CHECKED);
        }
        // With no usable page data, the absence of a refresh URL proves nothing, so the result is
        // N_A rather than OK.
        if (page.getPageInfo().isNa()) {
            return new PageUsesMetaRefreshAuditResult(AuditStatusType.N_A);
        }
        // A null URL means no meta refresh was found. A non-null one is handed to the result so it
        // can show the target.
        return page.getPageInfo().getMetaRefreshUrl() == null
                ? new PageUsesMetaRefreshAuditResult(AuditStatusType.OK)
                : new PageUsesMetaRefreshAuditResult(AuditStatusType.WARNING, page.getPageInfo().getMetaRefreshUrl());
    }
}
