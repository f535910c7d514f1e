/*
 * A list-style page audit result whose items are PageContainer entries; it only fixes the element
 * type and passes the status and list straight to ListPageAuditResult.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.ListPageAuditResult;
import com.calnobex.websiteauditor.data.PageContainer;

import java.util.List;

public class DofollowExternalLinksAuditResult extends ListPageAuditResult<PageContainer> {
	public DofollowExternalLinksAuditResult(final AuditStatusType status, List<PageContainer> data) {
		super(status, data);
	}
}
