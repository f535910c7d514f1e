/*
 * Declares a factor type that reports which SiteAuditResultType it produces.
 */
package com.calnobex.sitescan.data.audit.factor;

public interface ISiteAuditFactorType {
	SiteAuditResultType getResultType();
}
