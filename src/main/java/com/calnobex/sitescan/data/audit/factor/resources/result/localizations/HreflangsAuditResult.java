/*
 * Holds an audit status with hreflang details and passes the distinct resources of those details
 * to the base result.
 */
package com.calnobex.sitescan.data.audit.factor.resources.result.localizations;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The hreflang alternates with one kind of problem, one detail per resource and alternates.
 */
public class HreflangsAuditResult extends ResourcesAuditResult {

    private final List<HreflangDetail> details;

    public HreflangsAuditResult(AuditStatusType auditStatusType, List<HreflangDetail> details) {
        // distinct() keeps one entry per resource, in first-seen order, even when several details
        // belong to it.
        super(auditStatusType, details.stream().map(HreflangDetail::getResource).distinct().collect(Collectors.toList()));
        this.details = details;
    }

    public List<HreflangDetail> getDetails() {
        return details;
    }

    @Override
    public int getResultValue() {
        // The value counts details, not resources, so one resource with three details counts
        // three.
        return details.size();
    }
}
