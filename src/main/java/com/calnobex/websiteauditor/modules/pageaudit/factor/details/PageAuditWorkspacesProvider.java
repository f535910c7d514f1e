/*
 * Hands out the table workspace belonging to a given page audit factor type.
 */
package com.calnobex.websiteauditor.modules.pageaudit.factor.details;

import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

public interface PageAuditWorkspacesProvider {
    IWorkspace getWorkspace(PageAuditFactorType pageAuditFactorType);
}
