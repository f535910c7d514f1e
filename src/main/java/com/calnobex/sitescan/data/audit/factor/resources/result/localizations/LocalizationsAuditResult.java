/*
 * Holds an audit status with localization details and passes to the base result every page listed
 * under any detail.
 */
package com.calnobex.sitescan.data.audit.factor.resources.result.localizations;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The site's localizations: one detail per hreflang value, with its pages and problem counts.
 */
public class LocalizationsAuditResult extends ResourcesAuditResult {

    private final List<LocalizationDetail> details;

    public LocalizationsAuditResult(AuditStatusType auditStatusType, List<LocalizationDetail> details) {
        // flatMap merges the resources of all details, and distinct() drops a resource listed
        // under several details.
        super(auditStatusType, details.stream().flatMap(detail -> detail.getResources().stream()).distinct().collect(Collectors.toList()));
        this.details = details;
    }

    public List<LocalizationDetail> getDetails() {
        return details;
    }

    @Override
    public int getResultValue() {
        // Counts the details, not the resources they list.
        return details.size();
    }
}
