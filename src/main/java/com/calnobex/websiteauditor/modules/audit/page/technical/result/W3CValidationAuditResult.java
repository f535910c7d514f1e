/*
 * An audit result that keeps the error and warning counts from a validation run as two separate
 * numbers next to its status.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;

public class W3CValidationAuditResult extends PageAuditResult {
	private int errorsCount;
	private int warningsCount;

	public W3CValidationAuditResult(AuditStatusType status, int errorsCount, int warningsCount) {
		super(status);
		this.errorsCount = errorsCount;
		this.warningsCount = warningsCount;
	}

	public int getErrorsCount() {
		return errorsCount;
	}

	public int getWarningsCount() {
		return warningsCount;
	}

	@Override
	public int getResultValue() {
		// The reported value is the plain sum, so 3 errors and 4 warnings give 7, and the two
		// kinds carry equal weight.
		return errorsCount + warningsCount;
	}
}
