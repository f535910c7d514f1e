/*
 * Audit check type fixed to PAGES results, whose subclasses supply a PagesAuditFactor that
 * evaluates a list of pages.
 */
package com.calnobex.sitescan.data.audit.factor;

import com.calnobex.sitescan.data.audit.factor.pages.PagesAuditFactor;

public abstract class PagesAuditFactorType extends AuditFactorType {

    public PagesAuditFactorType() {
        super(AuditResultType.PAGES);
    }

    public abstract PagesAuditFactor createAuditFactor();
}
