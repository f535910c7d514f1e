/*
 * Reports resources flagged by the non-canonical-with-hreflang check. Each flagged resource yields
 * a single detail carrying all of its flagged entries. The audit is WARNING when any resource is
 * flagged and OK otherwise.
 */
package com.calnobex.sitescan.data.audit.factor.resources.factor.localizations;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.audit.factor.resources.ResourcesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues.NonCanonicalPagesWithHreflangTagsIssuesFactor;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.HreflangDetail;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.HreflangsAuditResult;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.util.List;
import java.util.stream.Collectors;

public class NonCanonicalPagesWithHreflangTagsAuditFactor implements ResourcesAuditFactor<HreflangsAuditResult> {

	private final NonCanonicalPagesWithHreflangTagsIssuesFactor issueFactor;

	public NonCanonicalPagesWithHreflangTagsAuditFactor(ResourcesService resources) {
		this.issueFactor = new NonCanonicalPagesWithHreflangTagsIssuesFactor(resources);
	}

	@Override
	public HreflangsAuditResult getResourcesAuditResult(List<IResource> resources) {
		List<HreflangDetail> details = issueFactor.getIssuedHreflangs(resources).stream()
			.map(r -> new HreflangDetail(r.getResource(), r.getIssuedHreflangs()))
			.collect(Collectors.toList());
		
		AuditStatusType status = details.isEmpty() ? AuditStatusType.OK : AuditStatusType.WARNING;
		
		return new HreflangsAuditResult(status, details);
	}

}
