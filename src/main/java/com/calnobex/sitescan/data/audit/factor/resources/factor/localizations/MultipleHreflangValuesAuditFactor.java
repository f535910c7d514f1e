/*
 * Turns the multiple-values check's findings into one detail per flagged hreflang entry, pairing
 * each entry with its resource. The audit is rated WARNING when there is any detail and OK
 * otherwise. Because the findings are flattened, a resource with two flagged entries yields two
 * separate details.
 */
package com.calnobex.sitescan.data.audit.factor.resources.factor.localizations;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.audit.factor.resources.ResourcesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues.MultipleHreflangValuesIssuesFactor;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.HreflangDetail;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.HreflangsAuditResult;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.util.List;
import java.util.stream.Collectors;

public class MultipleHreflangValuesAuditFactor implements ResourcesAuditFactor<HreflangsAuditResult> {

	private final MultipleHreflangValuesIssuesFactor issuesFactor;

	public MultipleHreflangValuesAuditFactor(ResourcesService resources) {
		this.issuesFactor = new MultipleHreflangValuesIssuesFactor(resources);
	}

	@Override
	public HreflangsAuditResult getResourcesAuditResult(List<IResource> resources) {
		List<HreflangDetail> details = issuesFactor.getIssuedHreflangs(resources).stream()
				.flatMap(r -> r.getIssuedHreflangs().stream().map(h -> new HreflangDetail(r.getResource(), h)))
				.collect(Collectors.toList());

		// This check rates its findings WARNING, a higher level than the INFO used by the
		// incomplete-values and x-default audits.
		AuditStatusType status = details.isEmpty() ? AuditStatusType.OK : AuditStatusType.WARNING;

		return new HreflangsAuditResult(status, details);
	}

}
