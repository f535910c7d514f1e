/*
 * Reports all alternates of a page that names a canonical URL different from its own, as one
 * NON_CANONICAL result per page. The tags come from the ResourcesService. The canonical comes from
 * the page info, which only resources that are IPage instances have. Any other resource therefore
 * never produces a result.
 */
package com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.factors.data.hreflang.SourceHreflang;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.HreflangIssueType;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds pages that declare alternates but name another page as canonical; all their alternates are reported.
 */
public class NonCanonicalPagesWithHreflangTagsIssuesFactor implements HreflangIssuesFactor {

    private final ResourcesService resourcesService;

    public NonCanonicalPagesWithHreflangTagsIssuesFactor(ResourcesService resourcesService) {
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
                results.add(new HreflangIssuesResult(resource, HreflangIssueType.NON_CANONICAL, issued));
            }
        }
        return results;
    }

    private static List<SourceHreflang> findIssued(IResource resource, List<SourceHreflang> hreflangs) {
        // Resources that are not pages have no page info to check, so they fall through to the
        // empty list.
        if (resource instanceof IPage) {
            PageInfo pageInfo = ((IPage) resource).getPageInfo();
            // A missing page info is treated like a missing canonical, and in both cases the page
            // is not reported.
            UnicodeURL canonical = pageInfo == null ? null : pageInfo.getCanonicalUrl();
            // Example: page /a with canonical /b is reported with all its tags, while with
            // canonical /a or with none it is not. The URLs are compared by UnicodeURL.equals.
            if (canonical != null && !canonical.equals(resource.getUrl())) {
                // The tags are copied, so the result does not share the list handed in.
                return new ArrayList<>(hreflangs);
            }
        }
        return new ArrayList<>();
    }
}
