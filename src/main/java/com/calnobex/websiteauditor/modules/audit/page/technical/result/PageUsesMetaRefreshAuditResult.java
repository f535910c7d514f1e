/*
 * A yes/no audit result for a meta-refresh check that keeps the refresh URL, if any. The shorter
 * constructors chain to the full one and fill in a null URL and WARNING as the only inverse result
 * type, so callers must use the three-argument form to pick their own inverse types.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.YesNoPageAuditResult;
import com.calnobex.commons.util.UnicodeURL;

import org.jetbrains.annotations.Nullable;

public class PageUsesMetaRefreshAuditResult extends YesNoPageAuditResult {
	private UnicodeURL refreshUrl;


	public PageUsesMetaRefreshAuditResult(AuditStatusType status) {
		this(status, null);
	}

	public PageUsesMetaRefreshAuditResult(AuditStatusType status, UnicodeURL refreshUrl) {
		this(status, refreshUrl, new AuditStatusType[]{AuditStatusType.WARNING});
	}

	public PageUsesMetaRefreshAuditResult(AuditStatusType status, UnicodeURL refreshUrl, AuditStatusType[] inverseResultTypes) {
		super(status, inverseResultTypes);
		this.refreshUrl = refreshUrl;
	}

	@Nullable
	public UnicodeURL getRefreshUrl() {
		return refreshUrl;
	}
}
