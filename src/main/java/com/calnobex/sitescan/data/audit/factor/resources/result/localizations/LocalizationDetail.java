/*
 * Groups under one hreflang value the resources that carry it and a count of issues for each audit
 * status. All three values are stored as given, with no copying or checks.
 */
package com.calnobex.sitescan.data.audit.factor.resources.result.localizations;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.List;
import java.util.Map;

public class LocalizationDetail {
    private final String hreflang;
    private final List<IResource> resources;
    /**
     * A status missing from this map has no entry, so a lookup returns null rather than zero.
     */
    private final Map<AuditStatusType, Integer> issuesCount;

    public LocalizationDetail(String hreflang, List<IResource> resources, Map<AuditStatusType, Integer> issuesCount) {
        this.hreflang = hreflang;
        this.resources = resources;
        this.issuesCount = issuesCount;
    }

    public String getHreflang() {
        return this.hreflang;
    }

    public List<IResource> getResources() {
        return this.resources;
    }

    public Map<AuditStatusType, Integer> getIssuesCount() {
        return this.issuesCount;
    }
}
