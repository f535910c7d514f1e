/*
 * Shows a page factor whose result carries only a status, using the shared status part builder.
 */
package com.calnobex.websiteauditor.report.util.details;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.YesNoPageAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.services.IPageDetailsWidgetService;

/** The details part of a page factor whose result is its status alone. */
public class PageYesNoWidgetPartBuilder extends PageAuditStatusWidgetPartBuilder<PageYesNoWidgetPartBuilder, PageAuditResult, PageAuditFactorType, IPageDetailsWidgetService> {

	public PageYesNoWidgetPartBuilder(PageAuditFactorType factorType) {
		super(factorType);
	}

	@Override
	protected PageAuditResult createDefaultResult() {
		// Used when the service has no checked result, so the part still shows the not-yet-checked
		// status and its tips instead of working on a null result.
		return new YesNoPageAuditResult(AuditStatusType.NOT_YET_CHECKED);
	}
}
