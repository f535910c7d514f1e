package com.calnobex.websiteauditor.contentoptimization.data;

import com.calnobex.commons.application.modules.audit.AuditStatusType;

/**
 * The status a content-optimization factor shows: CHECKED where the page audit flags the factor (an error or a
 * warning, something to work on), UNCHECKED otherwise.
 */
public enum ContentAuditStatus {
    UNCHECKED,
    CHECKED;

    public static ContentAuditStatus getContentAuditStatus(AuditStatusType auditStatusType) {
        return auditStatusType == AuditStatusType.ERROR || auditStatusType == AuditStatusType.WARNING ? CHECKED : UNCHECKED;
    }
}
