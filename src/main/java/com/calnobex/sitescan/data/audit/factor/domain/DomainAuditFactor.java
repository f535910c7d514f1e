/*
 * Declares a domain-level factor that builds a DomainAuditResult from a popularity map;
 * implementations may throw any Exception, so callers must handle failure.
 */
package com.calnobex.sitescan.data.audit.factor.domain;

import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityMap;
import com.calnobex.sitescan.data.audit.factor.domain.result.DomainAuditResult;

public interface DomainAuditFactor {
	DomainAuditResult getDomainAuditResult(IPopularityMap iPopularityMap) throws Exception;
}
