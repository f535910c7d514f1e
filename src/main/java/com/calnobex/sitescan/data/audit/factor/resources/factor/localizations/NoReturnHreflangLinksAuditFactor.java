/*
 * Reports hreflang links whose target does not link back. The audit uses both the sitemap and
 * resource services, because the underlying check is built from both. Each flagged entry becomes
 * one detail holding the resource plus that entry's URL and value. The audit is ERROR when any
 * detail exists and OK otherwise.
 */
package com.calnobex.sitescan.data.audit.factor.resources.factor.localizations;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.audit.factor.resources.ResourcesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues.NoReturnHreflangLinksIssuesFactor;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.NoReturnHreflangDetail;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.NoReturnHreflangsAuditResult;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.service.SitemapService;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.util.List;
import java.util.stream.Collectors;

public class NoReturnHreflangLinksAuditFactor implements ResourcesAuditFactor<NoReturnHreflangsAuditResult> {

	private final NoReturnHreflangLinksIssuesFactor issuesFactor;

	public NoReturnHreflangLinksAuditFactor(SitemapService sitemap, ResourcesService resources) {
		this.issuesFactor = new NoReturnHreflangLinksIssuesFactor(sitemap, resources);
	}

	@Override
	public NoReturnHreflangsAuditResult getResourcesAuditResult(List<IResource> resources) {
		List<NoReturnHreflangDetail> details = issuesFactor.getIssuedHreflangs(resources).stream()
			.flatMap(r -> r.getIssuedHreflangs().stream()
				.map(h -> new NoReturnHreflangDetail(r.getResource(), h.getUrl(), h.getValue())))
			.collect(Collectors.toList());
	
		// Any missing return link rates the whole audit ERROR.
		AuditStatusType status = details.isEmpty() ? AuditStatusType.OK : AuditStatusType.ERROR;
	
		return new NoReturnHreflangsAuditResult(status, details);
	}

}
