/*
 * Reports, for each resource, the alternates that mark their own URL invalid through isUrlValid,
 * as one WRONG_URL result per resource. These are exactly the tags the multiple-values check drops
 * before comparing languages.
 */
package com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues;

import com.calnobex.factors.data.hreflang.SourceHreflang;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.HreflangIssueType;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds alternates whose href is no valid URL.
 */
public class WrongUrlsIssuesFactor implements HreflangIssuesFactor {

    private final ResourcesService resourcesService;

    public WrongUrlsIssuesFactor(ResourcesService resourcesService) {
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
                results.add(new HreflangIssuesResult(resource, HreflangIssueType.WRONG_URL, issued));
            }
        }
        return results;
    }

    private static List<SourceHreflang> findIssued(IResource resource, List<SourceHreflang> hreflangs) {
        List<SourceHreflang> issued = new ArrayList<>();
        for (SourceHreflang hreflang : hreflangs) {
            // The tag's own flag decides, and no URL is parsed here. Reported tags keep the order
            // of the tag list, and a resource whose list is null or empty was skipped before this
            // point.
            if (!hreflang.isUrlValid()) {
                issued.add(hreflang);
            }
        }
        return issued;
    }
}
