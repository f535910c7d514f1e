/*
 * Defines the contract for a resources audit check: given a resource list, build a typed audit
 * result, possibly throwing any exception.
 */
package com.calnobex.sitescan.data.audit.factor.resources;

import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.List;

public interface ResourcesAuditFactor<T extends ResourcesAuditResult> {
	

	T getResourcesAuditResult(List<IResource> resources) throws Exception;

}
