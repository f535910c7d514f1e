/*
 * A yes/no audit result for a canonical-URL check that keeps the canonical URL it found, if any.
 * The shorter constructors chain to the full one and fill in a null URL and INFO as the only
 * inverse result type, so callers must use the three-argument form to pick their own inverse
 * types.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.YesNoPageAuditResult;
import com.calnobex.commons.util.UnicodeURL;

import org.jetbrains.annotations.Nullable;

public class PageUsesCanonicalAuditResult extends YesNoPageAuditResult {
	private UnicodeURL canonicalUrl;


	public PageUsesCanonicalAuditResult(AuditStatusType status) {
		this(status, null);
	}

	public PageUsesCanonicalAuditResult(AuditStatusType status, UnicodeURL canonicalUrl) {
		this(status, canonicalUrl, new AuditStatusType[]{AuditStatusType.INFO});
	}


	public PageUsesCanonicalAuditResult(AuditStatusType status, UnicodeURL canonicalUrl, AuditStatusType[] inverseResultTypes) {
		super(status, inverseResultTypes);
		this.canonicalUrl = canonicalUrl;
	}

	@Nullable
	public UnicodeURL getCanonicalUrl() {
		return canonicalUrl;
	}
}
