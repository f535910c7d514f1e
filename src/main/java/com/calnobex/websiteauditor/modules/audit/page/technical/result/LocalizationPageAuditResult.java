/*
 * An audit result for a page's hreflang localization that keeps the page's own hreflang value and
 * the list of hreflang entries. It offers the details view only when that list has at least one
 * entry.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.PageAuditHreflang;

import java.util.List;

public class LocalizationPageAuditResult extends PageAuditResult {

	private final String hreflang;
	private final List<PageAuditHreflang> hreflangList;

	public LocalizationPageAuditResult(AuditStatusType status, String hreflang, List<PageAuditHreflang> hreflangList) {
		super(status);
		this.hreflang = hreflang;
		this.hreflangList = hreflangList;
	}

	public String getHreflang() {
		return hreflang;
	}

	public List<PageAuditHreflang> getHreflangList() {
		return hreflangList;
	}

	@Override
	public boolean isShowDetailsView() {
		// A null list and an empty list both hide the details view, so a result built with either
		// shows only its status.
		return hreflangList != null && !hreflangList.isEmpty();
	}
}
