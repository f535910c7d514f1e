/*
 * For each resource, fetches its hreflang tags from the ResourcesService by URL and finds the tags
 * whose language part has no alternate of its own. Resources with at least one such tag get one
 * INCOMPLETE_LANG result holding those tags; the rest are left out of the returned list.
 */
package com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues;

import com.calnobex.factors.data.hreflang.HreflangUtil;
import com.calnobex.factors.data.hreflang.SourceHreflang;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.HreflangIssueType;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Finds alternates with a language and region (e.g. en-GB) where no alternate gives the language alone (en).
 */
public class IncompleteHreflangValuesIssuesFactor implements HreflangIssuesFactor {

    private final ResourcesService resourcesService;

    public IncompleteHreflangValuesIssuesFactor(ResourcesService resourcesService) {
        this.resourcesService = resourcesService;
    }

    @Override
    public List<HreflangIssuesResult> getIssuedHreflangs(List<IResource> resources) {
        List<HreflangIssuesResult> results = new ArrayList<>();
        for (IResource resource : resources) {
            List<SourceHreflang> hreflangs = resourcesService.getHreflangTags(resource.getUrl());
            // A resource with null or no hreflang tags is skipped.
            if (hreflangs == null || hreflangs.isEmpty()) {
                continue;
            }
            List<SourceHreflang> issued = findIssued(resource, hreflangs);
            if (!issued.isEmpty()) {
                results.add(new HreflangIssuesResult(resource, HreflangIssueType.INCOMPLETE_LANG, issued));
            }
        }
        return results;
    }

    private static List<SourceHreflang> findIssued(IResource resource, List<SourceHreflang> hreflangs) {
        // The set collects every tag value lowercased with Locale.ENGLISH, so duplicates collapse
        // and lookups run against lowercase values.
        Set<String> values = new HashSet<>();
        for (SourceHreflang hreflang : hreflangs) {
            values.add(hreflang.getValue().toLowerCase(Locale.ENGLISH));
        }
        List<SourceHreflang> issued = new ArrayList<>();
        for (SourceHreflang hreflang : hreflangs) {
            String language = HreflangUtil.getLanguage(hreflang.getValue());
            // A tag whose language comes back null is not reported. If getLanguage gives en for
            // both en-GB and en-US and the set lacks en, both tags are reported; adding an en tag
            // clears them.
            if (language != null && !values.contains(language)) {
                issued.add(hreflang);
            }
        }
        return issued;
    }
}
