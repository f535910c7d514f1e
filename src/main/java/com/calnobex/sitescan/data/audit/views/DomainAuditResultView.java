/*
 * Audit result view for the domain factor, tagged with the DOMAIN result type; it never offers a
 * details view, whatever the result holds.
 */
package com.calnobex.sitescan.data.audit.views;

import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.SiteAuditResultType;
import com.calnobex.sitescan.data.audit.factor.domain.result.DomainAuditResult;

public class DomainAuditResultView extends SiteAuditResultView<DomainAuditResult> {

    public DomainAuditResultView(SiteAuditFactorType factorType, DomainAuditResult auditResult) {
        super(factorType, auditResult, SiteAuditResultType.DOMAIN);
    }

    /**
     * Always false, so no domain result ever opens a details view.
     */
    @Override
    public boolean isShowDetailsView() {
        return false;
    }
}
