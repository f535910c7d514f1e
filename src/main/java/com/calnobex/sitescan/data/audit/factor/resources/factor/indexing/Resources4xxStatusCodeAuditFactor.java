/*
 * Flags resources whose HTTP response code falls in the 4xx group or is UNDEFINED. It returns
 * ERROR with those resources, or OK with an empty list when none match.
 */
package com.calnobex.sitescan.data.audit.factor.resources.factor.indexing;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.HttpResponseCode;
import com.calnobex.sitescan.data.HttpResponseCodeGroup;
import com.calnobex.sitescan.data.audit.SiteAuditUtil;
import com.calnobex.sitescan.data.audit.factor.resources.ResourcesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.List;

public class Resources4xxStatusCodeAuditFactor implements ResourcesAuditFactor<ResourcesAuditResult> {
	

	@Override
	public ResourcesAuditResult getResourcesAuditResult(List<IResource> resources) {
        String[] stringCache = ResourcesRestrictedFromIndexingAuditFactor.getStringCache();
        List<IResource> foundResources = new ArrayList<IResource>();
		// The two query results are concatenated without deduplication, so a resource returned by
		// both queries appears twice in the result.
		foundResources.addAll(SiteAuditUtil.getResourcesWithHttpResponseCode(resources, HttpResponseCodeGroup.RES_4XX));
		foundResources.addAll(SiteAuditUtil.getResourcesWithHttpResponseCode(resources, HttpResponseCode.UNDEFINED));
		// Only emptiness matters here: zero found gives OK, and one or more gives ERROR whatever
		// the count.
		ResourcesAuditResult auditResult = new ResourcesAuditResult(foundResources.size() == 0
				? AuditStatusType.OK
				: AuditStatusType.ERROR, foundResources);
        if (stringCache == null) WebsiteAuditorStringKey.setKey("");
		return auditResult;
	}
}
