/*
 * Holds an audit status with one detail per hreflang link that lacks a return link, and passes the
 * distinct source resources to the base result.
 */
package com.calnobex.sitescan.data.audit.factor.resources.result.localizations;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The hreflang links whose target does not link back, one detail per link.
 */
public class NoReturnHreflangsAuditResult extends ResourcesAuditResult {

    private final List<NoReturnHreflangDetail> details;

    public NoReturnHreflangsAuditResult(AuditStatusType auditStatusType, List<NoReturnHreflangDetail> details) {
        // Several links from one resource give several details but only one entry in the resource
        // list.
        super(auditStatusType, details.stream().map(NoReturnHreflangDetail::getResource).distinct().collect(Collectors.toList()));
        this.details = details;
    }

    public List<NoReturnHreflangDetail> getDetails() {
        return details;
    }

    @Override
    public int getResultValue() {
        // Counts the links, so a resource with two one-way links adds two.
        return details.size();
    }
}
