/*
 * An audit result holding a numeric status code and an optional redirect URL whose getter may
 * return null. It also keeps a static initialized flag shared across the JVM, which
 * ResourceRestrictedAuditResult can flip through setInitialized.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.util.UnicodeURL;

import org.jetbrains.annotations.Nullable;

public class PageStatusCodeAuditResult extends PageAuditResult {
	private final int statusCode;
	private final UnicodeURL redirectUrl;

	public PageStatusCodeAuditResult(AuditStatusType status, int statusCode, @Nullable UnicodeURL redirectUrl) {
		super(status);
		this.statusCode = statusCode;

		this.redirectUrl = redirectUrl;
	}

	public int getStatusCode() {
		return statusCode;
	}

	@Nullable
	public UnicodeURL getRedirectUrl() {
		return redirectUrl;
	}

	public static void setInitialized(boolean initialized) {
		PageStatusCodeAuditResult.initialized = initialized;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	/**
	 * The flag starts false, and only setInitialized changes it; ResourceRestrictedAuditResult
	 * calls setInitialized with the negated current value.
	 */
	private static boolean initialized;

	static {
		if (!isUninitialized()) {
			setInitialized(true);
		}
	}

	public static boolean isUninitialized() {
		if(!isInitialized()) return true;
		return false;
	}
}
