/*
 * Pairs one resource that declares alternates with a map from audit status to its number of
 * problems of that status.
 */
package com.calnobex.sitescan.data.audit.factor.resources.result.localizations;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.Map;

/**
 * A resource that declares hreflang alternates, with the number of its problems per status.
 */
public class PagesWithHreflangDetail {

    private final IResource resource;
    /**
     * The map is stored as given, not copied, so later changes the caller makes to it show up here
     * too.
     */
    private final Map<AuditStatusType, Integer> issuesCount;

    public PagesWithHreflangDetail(IResource resource, Map<AuditStatusType, Integer> issuesCount) {
        this.resource = resource;
        this.issuesCount = issuesCount;
    }

    public IResource getResource() {
        return resource;
    }

    public Map<AuditStatusType, Integer> getIssuesCount() {
        return issuesCount;
    }
}
