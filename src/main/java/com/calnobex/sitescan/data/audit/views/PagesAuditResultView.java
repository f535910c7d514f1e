/*
 * Audit result view for page factors, tagged with the PAGES result type; a details view is offered
 * only when the result reports a positive value.
 */
package com.calnobex.sitescan.data.audit.views;

import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.SiteAuditResultType;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;

public class PagesAuditResultView extends SiteAuditResultView<PagesAuditResult> {

    public PagesAuditResultView(SiteAuditFactorType factorType, PagesAuditResult auditResult) {
        super(factorType, auditResult, SiteAuditResultType.PAGES);
    }

    /**
     * A value of 0 or below hides details; a value of 3, for example, shows them.
     */
    @Override
    public boolean isShowDetailsView() {
        return getAuditResult().getResultValue() > 0;
    }

}
