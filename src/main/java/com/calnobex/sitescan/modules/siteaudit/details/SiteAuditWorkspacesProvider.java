/*
 * Looks up the table workspace that belongs to a given site audit factor type.
 */
package com.calnobex.sitescan.modules.siteaudit.details;

import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;

public interface SiteAuditWorkspacesProvider {
	IWorkspace getWorkspace(final SiteAuditFactorType factorType);
}
