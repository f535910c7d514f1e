/*
 * Reports all alternates of each resource whose tags hold no x-default value, as one NO_X_DEFAULT
 * result per such resource. Resources with a null or empty tag list are skipped before the check,
 * so a resource without alternates is never reported.
 */
package com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues;

import com.calnobex.factors.data.hreflang.HreflangUtil;
import com.calnobex.factors.data.hreflang.SourceHreflang;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.HreflangIssueType;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds resources whose alternates hold no x-default one; all their alternates are reported.
 */
public class NoXDefaultHreflangIssuesFactor implements HreflangIssuesFactor {

    private final ResourcesService resourcesService;

    public NoXDefaultHreflangIssuesFactor(ResourcesService resourcesService) {
        this.resourcesService = resourcesService;
    }

    @Override
    public List<HreflangIssuesResult> getIssuedHreflangs(List<IResource> resources) {
        List<HreflangIssuesResult> results = new ArrayList<>();
        for (IResource resource : resources) {
            List<SourceHreflang> hreflangs = resourcesService.getHreflangTags(resource.getUrl());
            if (hreflangs == null || hreflangs.isEmpty()) {
                continue;
            }
            List<SourceHreflang> issued = findIssued(resource, hreflangs);
            if (!issued.isEmpty()) {
                results.add(new HreflangIssuesResult(resource, HreflangIssueType.NO_X_DEFAULT, issued));
            }
        }
        return results;
    }

    private static List<SourceHreflang> findIssued(IResource resource, List<SourceHreflang> hreflangs) {
        for (SourceHreflang hreflang : hreflangs) {
            // The value is compared ignoring case, so X-Default counts too. A single x-default tag
            // clears the whole resource at once.
            if (HreflangUtil.X_DEFAULT.equalsIgnoreCase(hreflang.getValue())) {
                return new ArrayList<>();
            }
        }
        // new ArrayList copies the tags, so the result does not share the list that
        // getHreflangTags returned.
        return new ArrayList<>(hreflangs);
    }
}
