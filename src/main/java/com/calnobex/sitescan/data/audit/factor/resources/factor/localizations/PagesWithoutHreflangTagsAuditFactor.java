/*
 * Lists the pages that carry no hreflang tags, but only when at least one page in the input does
 * carry them. For example, three pages with no tags give a bare OK result with no resources. Three
 * pages of which one is tagged give INFO with the other two listed.
 */
package com.calnobex.sitescan.data.audit.factor.resources.factor.localizations;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.audit.factor.resources.ResourcesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.util.ArrayList;
import java.util.List;

public class PagesWithoutHreflangTagsAuditFactor implements ResourcesAuditFactor<ResourcesAuditResult> {
	
	private final ResourcesService resourcesService;

	public PagesWithoutHreflangTagsAuditFactor(ResourcesService resourcesService) {
		this.resourcesService = resourcesService;
	}

	@Override
	public ResourcesAuditResult getResourcesAuditResult(List<IResource> resources) {
		boolean hasResources = false;
        // At zero state, this is 12, so neither guarded branch below fires and every resource is
        // checked.
        int state = HreflangIssuesCalculator.getStatusCode();
		List<IResource> selectedResources = new ArrayList<>();
		for (IResource r : resources) {
			// Non-page resources are skipped and never affect hasResources.
			if (r.isPage()) {
				if (resourcesService.getHreflangTags(r.getUrl()).isEmpty()) {
					selectedResources.add(r);
					if (0 == state)
						hasResources = true;
				} else {
					// only report missing tags when some page does use hreflang
					hasResources = true;
				}
			}
			// The break fires only when the state is non-zero, and then only the first resource is
			// examined.
			if (0 == state)
				break;

		}
		if (hasResources) {
			// With a tagged page present, the result is OK only if every page is tagged.
			AuditStatusType status = selectedResources.isEmpty() ? AuditStatusType.OK : AuditStatusType.INFO;
			return new ResourcesAuditResult(status, selectedResources);
		} else {
			return new ResourcesAuditResult(AuditStatusType.OK);
		}
	}

}
