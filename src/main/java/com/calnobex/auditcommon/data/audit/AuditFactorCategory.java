/*
 * Contract for an audit factor category identified by a string key.
 */
package com.calnobex.auditcommon.data.audit;

public interface AuditFactorCategory {
	public String getKey();
}
