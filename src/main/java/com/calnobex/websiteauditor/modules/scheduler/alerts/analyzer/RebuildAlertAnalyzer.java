/*
 * Builds up to two rebuild alerts from factor data keyed by factor, taken before and after a
 * rebuild. Each condition that is switched on adds one event, with errors added before warnings,
 * and an event is added only when at least one factor matches. Only factors present in the after
 * map are considered, so a factor that disappeared after the rebuild is never reported.
 */
package com.calnobex.websiteauditor.modules.scheduler.alerts.analyzer;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.websiteauditor.modules.scheduler.alerts.conditions.WebSiteAuditorAlertConditions;
import com.calnobex.websiteauditor.modules.scheduler.alerts.events.RebuildAlertEvent;
import com.calnobex.websiteauditor.modules.scheduler.alerts.events.WAAlertType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Compares a project's site audit before and after a scheduled rebuild, and makes the alerts the task's conditions
 * ask for: the factors with errors after the rebuild, and the factors whose warnings arose in it.
 */
public final class RebuildAlertAnalyzer {

    private RebuildAlertAnalyzer() {
    }

    /**
     * Returns an empty list when neither condition is on or no factor qualifies. Example: before
     * {A: WARNING}, after {A: WARNING, B: WARNING, C: ERROR} gives an error event [C] and a
     * warning event [B], because A already had warnings.
     */
    public static List<RebuildAlertEvent> analyze(Map<SiteAuditFactorType, AlertFactorData> before,
                                                   Map<SiteAuditFactorType, AlertFactorData> after,
                                                   WebSiteAuditorAlertConditions conditions) {
        List<RebuildAlertEvent> events = new ArrayList<>();
        if (conditions.isErrorsDetected()) {
            // Errors are reported whatever the previous status was, so a factor that stays in
            // ERROR across rebuilds alerts on every rebuild.
            addEvent(events, before, after, WAAlertType.REBUILD_FACTORS_ERROR, last -> last.getStatus() == AuditStatusType.ERROR);
        }
        if (conditions.isWarningsArise()) {
            // A warning counts only when it is new: the factor was absent before or had a
            // different status, such as OK or ERROR.
            addEvent(events, before, after, WAAlertType.REBUILD_FACTORS_WARNINGS, last -> last.getStatus() == AuditStatusType.WARNING
                    && (before.get(last.getFactorType()) == null || before.get(last.getFactorType()).getStatus() != AuditStatusType.WARNING));
        }
        return events;
    }

    /**
     * Filters the after map with the given predicate, sorts the matches by their factor type's
     * natural order so the output is stable, and pairs each with its before entry.
     */
    private static void addEvent(List<RebuildAlertEvent> events, Map<SiteAuditFactorType, AlertFactorData> before,
                                 Map<SiteAuditFactorType, AlertFactorData> after, WAAlertType type, Predicate<AlertFactorData> alerted) {
        List<RebuildAlertEvent.Factor> factors = after.values().stream().filter(alerted)
                .sorted(Comparator.comparing(AlertFactorData::getFactorType))
                .map(last -> {
                    AlertFactorData previous = before.get(last.getFactorType());
                    // A factor with no before entry gets null for both its previous status and its
                    // previous check, and the converter sends no previous check for it.
                    return new RebuildAlertEvent.Factor(last.getFactorType(), previous != null ? previous.getStatus() : null,
                            previous != null ? previous.getCheck() : null, last.getStatus(), last.getCheck());
                })
                .collect(Collectors.toList());
        // An empty match list adds nothing, so callers never receive an event with zero factors.
        if (!factors.isEmpty()) {
            // The mistake count is simply the number of factors listed in the event.
            events.add(new RebuildAlertEvent(factors, factors.size(), type));
        }
    }
}
