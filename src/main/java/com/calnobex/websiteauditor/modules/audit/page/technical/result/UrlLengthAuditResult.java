/*
 * A length audit result for a page URL in which LengthAuditResult holds the status and length, and
 * this subclass only adds a redirect flag fixed at construction.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.LengthAuditResult;

public class UrlLengthAuditResult extends LengthAuditResult {
	private final boolean redirect;

	public UrlLengthAuditResult(AuditStatusType status, int length, boolean redirect) {
		super(status, length);
		this.redirect = redirect;
	}

	public boolean isRedirect() {
		return redirect;
	}
}
