/*
 * Reports, for each resource, the alternates that share one target URL but carry more than one
 * language. For each resource in the list it fetches its hreflang tags from the ResourcesService.
 * It groups the tags that have a valid URL and a value other than x-default by that URL. It then
 * reports every tag of any group whose values give two or more distinct languages, and a resource
 * with no reported tags gets no result.
 */
package com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.hreflang.HreflangUtil;
import com.calnobex.factors.data.hreflang.SourceHreflang;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.HreflangIssueType;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds alternates that give one URL for different languages (x-default and invalid URLs aside).
 */
public class MultipleHreflangValuesIssuesFactor implements HreflangIssuesFactor {

    private final ResourcesService resourcesService;

    public MultipleHreflangValuesIssuesFactor(ResourcesService resourcesService) {
        this.resourcesService = resourcesService;
    }

    @Override
    public List<HreflangIssuesResult> getIssuedHreflangs(List<IResource> resources) {
        List<HreflangIssuesResult> results = new ArrayList<>();
        for (IResource resource : resources) {
            List<SourceHreflang> hreflangs = resourcesService.getHreflangTags(resource.getUrl());
            // A null or an empty tag list means the resource declares no alternates, so it is
            // skipped and never gets a result.
            if (hreflangs == null || hreflangs.isEmpty()) {
                continue;
            }
            List<SourceHreflang> issued = findIssued(resource, hreflangs);
            if (!issued.isEmpty()) {
                results.add(new HreflangIssuesResult(resource, HreflangIssueType.MULTIPLE_HREFLANG, issued));
            }
        }
        return results;
    }

    private static List<SourceHreflang> findIssued(IResource resource, List<SourceHreflang> hreflangs) {
        // The LinkedHashMap keeps the groups in the order their URLs first appear, so the reported
        // tags follow the page's order group by group.
        Map<UnicodeURL, List<SourceHreflang>> byUrl = new LinkedHashMap<>();
        for (SourceHreflang hreflang : hreflangs) {
            // Tags with an invalid URL or the x-default value (in any case) are left out, so an
            // x-default pointing at the same URL as a language alternate is never a conflict.
            if (hreflang.isUrlValid() && !HreflangUtil.X_DEFAULT.equalsIgnoreCase(hreflang.getValue())) {
                byUrl.computeIfAbsent(hreflang.getUrl(), url -> new ArrayList<>()).add(hreflang);
            }
        }
        List<SourceHreflang> issued = new ArrayList<>();
        for (List<SourceHreflang> sameUrl : byUrl.values()) {
            Set<String> languages = new HashSet<>();
            for (SourceHreflang hreflang : sameUrl) {
                String language = HreflangUtil.getLanguage(hreflang.getValue());
                // A value for which getLanguage returns null adds nothing to the set, so it cannot
                // make a group conflict on its own.
                if (language != null) {
                    languages.add(language);
                }
            }
            // Example: de and fr both pointing at /page give a set of two languages, so both tags
            // are reported. Two de tags give a set of one, so neither is reported.
            if (languages.size() > 1) {
                issued.addAll(sameUrl);
            }
        }
        return issued;
    }
}
