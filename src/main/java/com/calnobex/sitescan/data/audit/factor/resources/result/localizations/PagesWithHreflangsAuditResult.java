/*
 * Holds an audit status with one detail per resource that declares alternates, and passes the
 * distinct resources of those details to the base result.
 */
package com.calnobex.sitescan.data.audit.factor.resources.result.localizations;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The resources that declare hreflang alternates, each with its problem counts.
 */
public class PagesWithHreflangsAuditResult extends ResourcesAuditResult {

    private final List<PagesWithHreflangDetail> details;

    public PagesWithHreflangsAuditResult(AuditStatusType auditStatusType, List<PagesWithHreflangDetail> details) {
        // distinct() removes a resource that appears in more than one detail.
        super(auditStatusType, details.stream().map(PagesWithHreflangDetail::getResource).distinct().collect(Collectors.toList()));
        this.details = details;
    }

    public List<PagesWithHreflangDetail> getDetails() {
        return details;
    }

    @Override
    public int getResultValue() {
        // Counts the details, which can exceed the resource count when a resource repeats.
        return details.size();
    }
}
