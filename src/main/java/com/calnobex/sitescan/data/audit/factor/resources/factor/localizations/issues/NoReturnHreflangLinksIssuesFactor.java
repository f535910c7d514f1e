/*
 * Reports alternates whose target is another resource of the project that has no alternate
 * pointing back to the source. For each resource it reads the resource's hreflang tags and skips
 * targets that are null, the resource itself, or not contained in the project. For each remaining
 * target it asks linksBack whether the target names the source, first among its own tags and then
 * in the project sitemap's alternates for it. The tags with no way back are collected into one
 * NO_RETURN result per resource.
 */
package com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.hreflang.Hreflang;
import com.calnobex.factors.data.hreflang.SourceHreflang;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.HreflangIssueType;
import com.calnobex.websiteauditor.service.SitemapService;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds alternates pointing to another resource of the project that names no alternate back to
 * the first one, neither in its tags nor in the project sitemap. Alternates to resources outside
 * the project are not judged.
 */
public class NoReturnHreflangLinksIssuesFactor implements HreflangIssuesFactor {

    private final SitemapService sitemapService;
    private final ResourcesService resourcesService;

    public NoReturnHreflangLinksIssuesFactor(SitemapService sitemapService, ResourcesService resourcesService) {
        this.sitemapService = sitemapService;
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
            List<SourceHreflang> issued = new ArrayList<>();
            for (SourceHreflang hreflang : hreflangs) {
                UnicodeURL target = hreflang.getUrl();
                // A null URL cannot be looked up. A self-reference needs no return link. A target
                // outside the project has no tags here to check, so all three are skipped.
                if (target == null || target.equals(resource.getUrl()) || !resourcesService.containsResource(target)) {
                    continue;
                }
                // Each check costs one tag lookup and one sitemap scan for the target, so n
                // in-project alternates cost n of each.
                if (!linksBack(target, resource.getUrl())) {
                    issued.add(hreflang);
                }
            }
            if (!issued.isEmpty()) {
                results.add(new HreflangIssuesResult(resource, HreflangIssueType.NO_RETURN, issued));
            }
        }
        return results;
    }

    /**
     * Returns true as soon as one alternate of the target, from its tags first and then from the
     * project sitemap, has a URL equal to the source. A return link declared only in the sitemap
     * still clears the tag.
     */
    private boolean linksBack(UnicodeURL target, UnicodeURL source) {
        List<SourceHreflang> targetHreflangs = resourcesService.getHreflangTags(target);
        if (targetHreflangs != null) {
            for (SourceHreflang hreflang : targetHreflangs) {
                // source.equals is called with the tag's URL as the argument, so a tag with a null
                // URL simply fails to match instead of throwing.
                if (source.equals(hreflang.getUrl())) {
                    return true;
                }
            }
        }
        // The result of getHreflangs is iterated without a null check, so it must return a
        // collection, possibly empty, for every target.
        for (Hreflang hreflang : sitemapService.getProjectSitemap().getHreflangs(target)) {
            if (source.equals(hreflang.getUrl())) {
                return true;
            }
        }
        return false;
    }
}
