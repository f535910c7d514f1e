/*
 * Flags resources whose HTTP response code falls in the 5xx group. It reports OK when none are
 * found and ERROR otherwise.
 */
package com.calnobex.sitescan.data.audit.factor.resources.factor.indexing;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.HttpResponseCodeGroup;
import com.calnobex.sitescan.data.audit.SiteAuditUtil;
import com.calnobex.sitescan.data.audit.factor.resources.ResourcesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.List;

public class Resources5xxStatusCodeAuditFactor implements ResourcesAuditFactor<ResourcesAuditResult> {

	
	@Override
	public ResourcesAuditResult getResourcesAuditResult(List<IResource> resources) {
		// The list returned by SiteAuditUtil goes straight into the result, with no copy, so the
		// result holds that same list object.
		List<IResource> foundResources = SiteAuditUtil.getResourcesWithHttpResponseCode(resources, HttpResponseCodeGroup.RES_5XX);
		ResourcesAuditResult auditResult = new ResourcesAuditResult(foundResources.size() == 0
				? AuditStatusType.OK
				: AuditStatusType.ERROR, foundResources);
		return auditResult;
	}
}
