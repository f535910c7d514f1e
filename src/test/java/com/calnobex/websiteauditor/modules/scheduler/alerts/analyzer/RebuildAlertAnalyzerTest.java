/*
 * Checks that RebuildAlertAnalyzer compares a before and an after audit, both keyed by factor, and
 * yields alerts as the conditions allow. It also checks that WebsiteAuditorAlertEventMapper turns
 * those events into the data sent, which Jackson serialises to JSON.
 */
package com.calnobex.websiteauditor.modules.scheduler.alerts.analyzer;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.scheduler.alerts.AlertDataEvent;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.websiteauditor.modules.scheduler.alerts.conditions.WebSiteAuditorAlertConditions;
import com.calnobex.websiteauditor.modules.scheduler.alerts.entity.CheckInt;
import com.calnobex.websiteauditor.modules.scheduler.alerts.entitydto.AlertFactor;
import com.calnobex.websiteauditor.modules.scheduler.alerts.entitydto.RebuildAlertDataEvent;
import com.calnobex.websiteauditor.modules.scheduler.alerts.events.RebuildAlertEvent;
import com.calnobex.websiteauditor.modules.scheduler.alerts.events.WAAlertType;
import com.calnobex.websiteauditor.modules.scheduler.alerts.mapper.WebsiteAuditorAlertEventMapper;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A scheduled rebuild's audit alerts, per the task's conditions, in the form they are sent in. */
public class RebuildAlertAnalyzerTest {

    /**
     * Stores the factor's status and count under the factor itself; EnumMap keeps keys in
     * declaration order.
     */
    private static void put(Map<SiteAuditFactorType, AlertFactorData> audit, SiteAuditFactorType factor, AuditStatusType status, int count) {
        audit.put(factor, new AlertFactorData(factor, status, new CheckInt(count)));
    }

    @Test
    public void errorsAndNewWarningsAreAlertedAsTheConditionsAsk() throws Exception {
        Map<SiteAuditFactorType, AlertFactorData> before = new EnumMap<>(SiteAuditFactorType.class);
        Map<SiteAuditFactorType, AlertFactorData> after = new EnumMap<>(SiteAuditFactorType.class);
        // This factor goes from OK with 0 to ERROR with 3, which should alert. SITEMAP stays
        // WARNING with 1, so it holds no new warning.
        put(before, SiteAuditFactorType.PAGES_RESTRICTED_FROM_INDEXING, AuditStatusType.OK, 0);
        put(after, SiteAuditFactorType.PAGES_RESTRICTED_FROM_INDEXING, AuditStatusType.ERROR, 3);
        put(before, SiteAuditFactorType.SITEMAP, AuditStatusType.WARNING, 1);
        put(after, SiteAuditFactorType.SITEMAP, AuditStatusType.WARNING, 1);

        // Conditions (true, true) give one REBUILD_FACTORS_ERROR. With the first flag false, these
        // inputs give no alert at all.
        List<RebuildAlertEvent> events = RebuildAlertAnalyzer.analyze(before, after, new WebSiteAuditorAlertConditions(true, true));
        assertEquals(1, events.size());
        assertEquals(WAAlertType.REBUILD_FACTORS_ERROR, events.get(0).getType());
        assertTrue(RebuildAlertAnalyzer.analyze(before, after, new WebSiteAuditorAlertConditions(false, true)).isEmpty());

        // The mapper keys the data to send by string; the only value is taken.
        Map<String, AlertDataEvent> sent = new WebsiteAuditorAlertEventMapper().mapTo(events);
        RebuildAlertDataEvent alert = (RebuildAlertDataEvent) sent.values().iterator().next();
        // One factor changed for the worse, so one mistake is counted. The previous check keeps
        // status "OK", and the last check carries the new count 3.
        assertEquals(1, alert.getCountMistakes());
        AlertFactor factor = alert.getFactors().get(0);
        assertEquals("OK", factor.getPreviousCheck().getStatus());
        assertEquals(3, factor.getLastCheck().getValue());
        String json = new ObjectMapper().writeValueAsString(Collections.singletonList(alert));
        // The factor appears by its enum constant name, next to the mistake count.
        assertTrue(json, json.contains("\"name\":\"PAGES_RESTRICTED_FROM_INDEXING\"") && json.contains("\"countMistakes\":1"));
    }
}
