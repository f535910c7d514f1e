/*
 * A yes/no audit result for a dynamic-URL check that gives YesNoPageAuditResult WARNING as its
 * status type and adds a redirect flag, fixed when the object is built.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.YesNoPageAuditResult;

public class DynamicUrlPageAuditResult extends YesNoPageAuditResult {

	private final boolean redirect;

	public DynamicUrlPageAuditResult(AuditStatusType status, boolean redirect) {
		super(status, AuditStatusType.WARNING);
		this.redirect = redirect;
	}

	public boolean isRedirect() {
		return redirect;
	}
}
