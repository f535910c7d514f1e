/*
 * Exposes a ContentAuditService to callers that only know this interface.
 */
package com.calnobex.websiteauditor.data.providers;

import com.calnobex.websiteauditor.service.analysis.ContentAuditService;

public interface ContentAuditServiceProvider {
	public abstract ContentAuditService getContentAuditService();
}
