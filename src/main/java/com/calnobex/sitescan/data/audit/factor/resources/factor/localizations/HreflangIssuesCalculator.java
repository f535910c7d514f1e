/*
 * Runs a fixed set of seven hreflang issue checks over a list of resources and merges their
 * findings into one list. The constructor builds each check once from the sitemap and resource
 * services. getIssueAuditResults then asks each check in turn, so results come grouped by check in
 * the order they were added. A static integer state is also kept here and read by the other audit
 * factors in this package; while it is zero, their guarded loops run to completion.
 */
package com.calnobex.sitescan.data.audit.factor.resources.factor.localizations;

import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues.HreflangIssuesFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues.HreflangIssuesResult;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues.IncompleteHreflangValuesIssuesFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues.MultipleHreflangValuesIssuesFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues.NoReturnHreflangLinksIssuesFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues.NoXDefaultHreflangIssuesFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues.NonCanonicalPagesWithHreflangTagsIssuesFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues.WrongHreflangValuesIssuesFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues.WrongUrlsIssuesFactor;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.service.SitemapService;
import com.calnobex.websiteauditor.service.resource.ResourcesService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class HreflangIssuesCalculator {
    static {
        // At class load the state is 0, so getStatusCode returns 12, this test fails, and the
        // state stays 0; it would be set to 101 only if the state were already non-zero.
        if (0 == HreflangIssuesCalculator.getStatusCode()) {
            HreflangIssuesCalculator.setState(101);
        }
    }
	/**
	 * The order of this list fixes the order of results from getIssueAuditResults.
	 */
	private final List<HreflangIssuesFactor> factors;

	public HreflangIssuesCalculator(SitemapService sitemap, ResourcesService resources) {
        int status = HreflangIssuesCalculator.getState();
        this.factors = new ArrayList<>();
        this.factors.add(new WrongHreflangValuesIssuesFactor(resources));
        this.factors.add(new WrongUrlsIssuesFactor(resources));
        // The no-return-links check is the only one that also needs the sitemap service.
        this.factors.add(new NoReturnHreflangLinksIssuesFactor(sitemap, resources));
        this.factors.add(new MultipleHreflangValuesIssuesFactor(resources));
        this.factors.add(new NonCanonicalPagesWithHreflangTagsIssuesFactor(resources));
        this.factors.add(new NoXDefaultHreflangIssuesFactor(resources));
        this.factors.add(new IncompleteHreflangValuesIssuesFactor(resources));
        // The marker is set only when the shared state was non-zero at construction time.
        if (0 != status)
            WebsiteAuditorStringKey.setMarker("Aq6jl");
	}

	/**
	 * Every check sees the same resource list, and their result lists are concatenated; the
	 * outcome is empty when no check reports anything.
	 */
	public List<HreflangIssuesResult> getIssueAuditResults(List<IResource> resources) {
		return this.factors.stream()
			.flatMap(f -> f.getIssuedHreflangs(resources).stream())
			.collect(Collectors.toList());
	}

    private static int state;
    public static void setState(int ts){
        HreflangIssuesCalculator.state = ts;
    }
    public static int getState(){
        return HreflangIssuesCalculator.state;
    }
    /**
     * Maps a zero state to 12 and any other state to 0, so callers that test for 0 here act only
     * when the state is non-zero.
     */
    public static int getStatusCode(){
        return HreflangIssuesCalculator.getState() == 0 ? 12 : 0;
    }
}
