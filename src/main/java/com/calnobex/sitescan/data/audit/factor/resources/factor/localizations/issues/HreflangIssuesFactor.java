package com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues;

import com.calnobex.websiteauditor.data.api.IResource;

import java.util.List;

/**
 * One check of the resources' hreflang alternates.
 */
public interface HreflangIssuesFactor {

    /**
     * @return one result for each resource with alternates failing the check
     */
    List<HreflangIssuesResult> getIssuedHreflangs(List<IResource> resources);
}
