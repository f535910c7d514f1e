/*
 * Reports the hreflang entries flagged by the incomplete-values check, and rates the audit INFO
 * when any are flagged, OK otherwise. Each result's list of flagged entries is flattened into one
 * detail per entry. For example, a resource with three flagged entries yields three details that
 * share that resource.
 */
package com.calnobex.sitescan.data.audit.factor.resources.factor.localizations;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.audit.factor.resources.ResourcesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues.IncompleteHreflangValuesIssuesFactor;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.HreflangDetail;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.HreflangsAuditResult;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.util.List;
import java.util.stream.Collectors;

public class IncompleteHreflangValuesAuditFactor implements ResourcesAuditFactor<HreflangsAuditResult> {
	
	private final IncompleteHreflangValuesIssuesFactor issuesFactor;

	public IncompleteHreflangValuesAuditFactor(ResourcesService resources) {
		this.issuesFactor = new IncompleteHreflangValuesIssuesFactor(resources);
	}
	
	@Override
	public HreflangsAuditResult getResourcesAuditResult(List<IResource> resources) {
		List<HreflangDetail> details = issuesFactor.getIssuedHreflangs(resources)
			.stream()
			.flatMap(r -> r.getIssuedHreflangs().stream()
				.map(h -> new HreflangDetail(r.getResource(), h)))
			.collect(Collectors.toList());
		
		// A non-empty list is rated INFO here, not WARNING, so incomplete values count as
		// informational.
		AuditStatusType status = details.isEmpty() ? AuditStatusType.OK : AuditStatusType.INFO;
		
		return new HreflangsAuditResult(status, details);
	}
}
