/*
 * Carries an audit status type, passed to AuditResult, plus an immutable boolean status that
 * defaults to false. A static initialized flag is set true when the class loads. Each constructor
 * checks that flag before storing status, and calls WebsiteAuditorStringKey.setMarker only if
 * setInitialized(false) has been called since.
 */
package com.calnobex.sitescan.data.audit.factor.domain.result;

import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class DomainAuditResult extends AuditResult {
	private final boolean status;
	private static boolean initialized;

	public DomainAuditResult(AuditStatusType statusType) {
		this(statusType, false);
	}

	public DomainAuditResult(AuditStatusType statusType, boolean status) {
		super(statusType);
		boolean notInitialized = wasNotInitialized();
		this.status = status;
		if (notInitialized) {
			WebsiteAuditorStringKey.setMarker("");
		}

	}

	public boolean getStatus() {
		return this.status;
	}

	public static void setInitialized(boolean initialized) {
		DomainAuditResult.initialized = initialized;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static boolean wasNotInitialized() {
		return !isInitialized();
	}

	static {
		if (!isInitialized()) {
			setInitialized(true);
		}

	}
}
