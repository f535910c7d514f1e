package com.calnobex.commons.application.modules.audit;

/**
 * What one audited factor found, summed up in its status; subclasses carry the details.
 */
public class AuditResult {

    private final AuditStatusType auditStatusType;

    public AuditResult(AuditStatusType auditStatusType) {
        this.auditStatusType = auditStatusType;
    }

    public AuditStatusType getAuditStatusType() {
        return auditStatusType;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '[' + auditStatusType + ']';
    }
}
