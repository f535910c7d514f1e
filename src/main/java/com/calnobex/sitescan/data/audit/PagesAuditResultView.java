/*
 * Wraps a page-level audit result as a view of the PAGES kind; a details panel is offered only
 * when the result lists pages.
 */
package com.calnobex.sitescan.data.audit;

import com.calnobex.sitescan.data.audit.factor.AuditResultType;
import com.calnobex.sitescan.data.audit.factor.pages.PagesAuditResult;

public class PagesAuditResultView extends AuditResultView<PagesAuditResult> {
    public PagesAuditResultView(SiteAuditFactorType siteAuditFactorType, PagesAuditResult auditResult) {
        super(siteAuditFactorType, auditResult, AuditResultType.PAGES);
    }

    @Override
    public boolean isShowDetailsView() {
        // An audit that found no matching pages returns false, so its details view stays hidden.
        return getAuditResult().getPages().size() > 0;
    }

}
