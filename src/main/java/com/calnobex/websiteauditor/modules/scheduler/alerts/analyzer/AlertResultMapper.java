/*
 * Maps one entry of a factor-to-result map to AlertFactorData. Results about pages or resources
 * carry a counted value, and every other result carries its audit status as its check. The entry's
 * key becomes the factor type, so the output can be re-keyed by factor for RebuildAlertAnalyzer.
 */
package com.calnobex.websiteauditor.modules.scheduler.alerts.analyzer;

import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;
import com.calnobex.websiteauditor.modules.scheduler.alerts.entity.CheckEnum;
import com.calnobex.websiteauditor.modules.scheduler.alerts.entity.CheckInt;
import com.calnobex.websiteauditor.modules.scheduler.alerts.entity.CheckType;

import java.util.Map;
import java.util.function.Function;

/**
 * Turns a factor's audit result into the data alerts compare: the pages or resources the factor counts, or, for a
 * factor of the domain, its status.
 */
public class AlertResultMapper implements Function<Map.Entry<SiteAuditFactorType, AuditResult>, AlertFactorData> {

    @Override
    public AlertFactorData apply(Map.Entry<SiteAuditFactorType, AuditResult> entry) {
        // The entry's key is not read until the end, where it is copied unchanged into the result.
        AuditResult result = entry.getValue();
        CheckType<?> check;
        // Only these two result types expose getResultValue, so each needs its own cast before its
        // count can be read.
        if (result instanceof PagesAuditResult) {
            check = new CheckInt(((PagesAuditResult) result).getResultValue());
        } else if (result instanceof ResourcesAuditResult) {
            check = new CheckInt(((ResourcesAuditResult) result).getResultValue());
        } else {
            // For any other result, the check repeats the status. A factor that turns from OK to
            // ERROR then shows both states in its previous and last checks.
            check = new CheckEnum<>(result.getAuditStatusType());
        }
        // The status is stored separately from the check even when the check holds the same value,
        // because the analyzer filters on status alone.
        return new AlertFactorData(entry.getKey(), result.getAuditStatusType(), check);
    }
}
