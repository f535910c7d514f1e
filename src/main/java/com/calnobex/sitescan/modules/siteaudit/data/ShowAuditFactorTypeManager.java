/*
 * Supplies a single predicate over audit status values so callers can filter by status.
 */
package com.calnobex.sitescan.modules.siteaudit.data;

import com.calnobex.commons.application.modules.audit.AuditStatusType;

import java.util.function.Predicate;

public interface ShowAuditFactorTypeManager {

    Predicate<AuditStatusType> getShowFactorTypesPredicate();
}
