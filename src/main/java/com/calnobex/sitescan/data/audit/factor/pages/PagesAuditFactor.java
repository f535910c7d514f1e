/*
 * Defines one operation: build a PagesAuditResult from a list of pages, possibly throwing any
 * Exception.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.List;

public interface PagesAuditFactor {
	PagesAuditResult getPagesAuditResult(List<IPage> pages) throws Exception;
}
