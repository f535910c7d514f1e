package com.calnobex.commons.application.modules.audit;

/**
 * The status of one audited factor, from the most to the least severe.
 */
public enum AuditStatusType {
    ERROR,
    WARNING,
    INFO,
    OK,
    N_A,
    NOT_YET_CHECKED,
    CHECKING
}
