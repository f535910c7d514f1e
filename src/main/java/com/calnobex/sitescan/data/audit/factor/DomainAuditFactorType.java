/*
 * Audit check type fixed to DOMAIN results, whose subclasses supply a site-wide DomainAuditFactor
 * on request.
 */
package com.calnobex.sitescan.data.audit.factor;

import com.calnobex.sitescan.data.audit.factor.domain.DomainAuditFactor;

public abstract class DomainAuditFactorType extends AuditFactorType {

    public DomainAuditFactorType() {
        super(AuditResultType.DOMAIN);
    }

    public abstract DomainAuditFactor createAuditFactor();
}
