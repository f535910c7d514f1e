/*
 * Holds one resource, the issue type found on it and the alternates that have that issue; all
 * three fields are final and set only in the constructor, and the list is kept as passed, not
 * copied.
 */
package com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues;

import com.calnobex.factors.data.hreflang.SourceHreflang;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.HreflangIssueType;

import java.util.List;

/**
 * The alternates of one resource that have one kind of problem.
 */
public class HreflangIssuesResult {

    private final IResource resource;
    private final HreflangIssueType type;
    private final List<SourceHreflang> issuedHreflangs;

    public HreflangIssuesResult(IResource resource, HreflangIssueType type, List<SourceHreflang> issuedHreflangs) {
        this.resource = resource;
        this.type = type;
        this.issuedHreflangs = issuedHreflangs;
    }

    public IResource getResource() {
        return resource;
    }

    public HreflangIssueType getType() {
        return type;
    }

    public List<SourceHreflang> getIssuedHreflangs() {
        // WrongHreflangValuesAuditFactor and WrongUrlsAuditFactor turn each entry of this list
        // into one HreflangDetail.
        return issuedHreflangs;
    }
}
