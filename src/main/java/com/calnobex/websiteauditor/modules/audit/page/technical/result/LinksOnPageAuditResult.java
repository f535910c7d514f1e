/*
 * A list-style page audit result for the links on a page, made of PageContainer entries; it adds
 * nothing beyond passing the status and list to ListPageAuditResult.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.ListPageAuditResult;
import com.calnobex.websiteauditor.data.PageContainer;

import java.util.List;

public class LinksOnPageAuditResult extends ListPageAuditResult<PageContainer> {

	public LinksOnPageAuditResult(AuditStatusType type, List<PageContainer> list) {
		super(type, list);
	}
}
