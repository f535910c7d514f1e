/*
 * Base for audit check types that records whether each check yields a page-level or domain-level
 * result.
 */
package com.calnobex.sitescan.data.audit.factor;

public abstract class AuditFactorType {

    private AuditResultType resultType;

    public AuditFactorType(AuditResultType resultType) {
        this.resultType = resultType;
    }

    public AuditResultType getResultType() {
        return resultType;
    }
}
