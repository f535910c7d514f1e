package com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang;

import com.calnobex.commons.application.modules.audit.AuditStatusType;

/**
 * The problems an hreflang alternate can have, each with the audit status it gives.
 */
public enum HreflangIssueType {
    WRONG_HREFLANG(AuditStatusType.ERROR),
    WRONG_URL(AuditStatusType.ERROR),
    NO_RETURN(AuditStatusType.ERROR),
    RETURN_BAD_STATUS_CODE(AuditStatusType.ERROR),
    RETURN_DISALLOWED(AuditStatusType.ERROR),
    MULTIPLE_HREFLANG(AuditStatusType.WARNING),
    NON_CANONICAL(AuditStatusType.WARNING),
    NO_SELF_LINK(AuditStatusType.WARNING),
    NO_X_DEFAULT(AuditStatusType.INFO),
    INCOMPLETE_LANG(AuditStatusType.INFO);

    private final AuditStatusType type;

    HreflangIssueType(AuditStatusType type) {
        this.type = type;
    }

    /**
     * @return the audit status this problem gives
     */
    public AuditStatusType getType() {
        return type;
    }
}
