/*
 * Converts a RebuildAlertEvent into RebuildAlertDataEvent for sending. Each factor is turned into
 * its name and two AlertChecks, one for before and one for after, while the mistake count is
 * copied as is. Factor order from the analyzer is kept.
 */
package com.calnobex.websiteauditor.modules.scheduler.alerts.converter;

import com.calnobex.commons.application.modules.scheduler.alerts.AlertEventConverter;
import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;
import com.calnobex.websiteauditor.modules.scheduler.alerts.entity.CheckType;
import com.calnobex.websiteauditor.modules.scheduler.alerts.entitydto.AlertCheck;
import com.calnobex.websiteauditor.modules.scheduler.alerts.entitydto.AlertFactor;
import com.calnobex.websiteauditor.modules.scheduler.alerts.entitydto.AlertFactorDtoType;
import com.calnobex.websiteauditor.modules.scheduler.alerts.entitydto.RebuildAlertDataEvent;
import com.calnobex.websiteauditor.modules.scheduler.alerts.events.RebuildAlertEvent;

import java.util.stream.Collectors;

/** Turns the alert of a rebuild into the form it is sent in: each factor with its previous and its last check. */
public class RebuildAlertEventConverter implements AlertEventConverter<RebuildAlertEvent, RebuildAlertDataEvent> {

    @Override
    public RebuildAlertDataEvent convertToDto(AlertEvent<?> event) {
        // The cast assumes that only rebuild events reach this converter; any other AlertEvent
        // type throws ClassCastException here.
        RebuildAlertEvent rebuild = (RebuildAlertEvent) event;
        // The factor is sent under its name(), so renaming a factor constant changes what the
        // alert data contains.
        return new RebuildAlertDataEvent(rebuild.getCountMistakes(), rebuild.getFactors().stream()
                .map(factor -> new AlertFactor(new AlertFactorDtoType(factor.getFactor().name()),
                        check(factor.getPreviousStatus(), factor.getPreviousCheck()), check(factor.getLastStatus(), factor.getLastCheck())))
                .collect(Collectors.toList()));
    }

    /**
     * A null status yields no check at all, which covers factors that were absent before the
     * rebuild. The value is the count or enum from the check, or null when there is no check.
     */
    private static AlertCheck check(Enum<?> status, CheckType<?> check) {
        return status == null ? null : new AlertCheck(status.name(), check != null ? check.getValue() : null);
    }
}
