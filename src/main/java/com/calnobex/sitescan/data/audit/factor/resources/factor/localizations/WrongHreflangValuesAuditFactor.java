/*
 * Runs the check through a WrongHreflangValuesIssuesFactor built over the given ResourcesService
 * and turns its per-resource results into a flat detail list with status ERROR, or OK when the
 * list is empty.
 */
package com.calnobex.sitescan.data.audit.factor.resources.factor.localizations;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.audit.factor.resources.ResourcesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues.WrongHreflangValuesIssuesFactor;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.HreflangDetail;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.HreflangsAuditResult;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Reports alternates whose hreflang value is no valid language code, one detail per resource and alternate.
 */
public class WrongHreflangValuesAuditFactor implements ResourcesAuditFactor<HreflangsAuditResult> {

    private final WrongHreflangValuesIssuesFactor issuesFactor;

    public WrongHreflangValuesAuditFactor(ResourcesService resources) {
        this.issuesFactor = new WrongHreflangValuesIssuesFactor(resources);
    }

    @Override
    public HreflangsAuditResult getResourcesAuditResult(List<IResource> resources) {
        // Each issued alternate becomes one HreflangDetail paired with its resource: a resource
        // with 2 bad alternates and another with 1 give 3 details, in the order the issues factor
        // returned them.
        List<HreflangDetail> details = issuesFactor.getIssuedHreflangs(resources)
            .stream()
            .flatMap(r -> r.getIssuedHreflangs().stream()
                .map(h -> new HreflangDetail(r.getResource(), h)))
            .collect(Collectors.toList());
        // A single detail is enough for ERROR; there is no WARNING level.
        AuditStatusType status = details.isEmpty() ? AuditStatusType.OK : AuditStatusType.ERROR;
        return new HreflangsAuditResult(status, details);
    }
}
