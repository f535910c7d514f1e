/*
 * Wraps a domain-level audit result as a view of the DOMAIN kind, for which no details panel is
 * offered.
 */
package com.calnobex.sitescan.data.audit;

import com.calnobex.sitescan.data.audit.factor.AuditResultType;
import com.calnobex.sitescan.data.audit.factor.domain.result.DomainAuditResult;

public class DomainAuditResultView extends AuditResultView<DomainAuditResult> {
    public DomainAuditResultView(SiteAuditFactorType siteAuditFactorType, DomainAuditResult auditResult) {
        super(siteAuditFactorType, auditResult, AuditResultType.DOMAIN);
    }

    @Override
    public boolean isShowDetailsView() {
        return false;
    }

}
