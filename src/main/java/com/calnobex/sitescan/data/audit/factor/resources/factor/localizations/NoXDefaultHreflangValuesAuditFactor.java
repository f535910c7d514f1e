/*
 * Reports resources flagged by the missing x-default check, rating the audit INFO when any are
 * flagged and OK otherwise.
 */
package com.calnobex.sitescan.data.audit.factor.resources.factor.localizations;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.audit.factor.resources.ResourcesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues.NoXDefaultHreflangIssuesFactor;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.HreflangDetail;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.HreflangsAuditResult;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.util.List;
import java.util.stream.Collectors;

public class NoXDefaultHreflangValuesAuditFactor implements ResourcesAuditFactor<HreflangsAuditResult> {

	private final NoXDefaultHreflangIssuesFactor issuesFactor;

	public NoXDefaultHreflangValuesAuditFactor(ResourcesService resources) {
		this.issuesFactor = new NoXDefaultHreflangIssuesFactor(resources);
	}

	@Override
	public HreflangsAuditResult getResourcesAuditResult(List<IResource> resources) {
		List<HreflangDetail> details = issuesFactor.getIssuedHreflangs(resources)
			.stream()
			.map(r -> new HreflangDetail(r.getResource(), r.getIssuedHreflangs()))
			.collect(Collectors.toList());

		AuditStatusType status = details.isEmpty() ? AuditStatusType.OK : AuditStatusType.INFO;

		return new HreflangsAuditResult(status, details);
	}

}
