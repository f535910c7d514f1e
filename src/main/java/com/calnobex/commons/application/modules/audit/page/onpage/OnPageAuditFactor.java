package com.calnobex.commons.application.modules.audit.page.onpage;

import com.calnobex.commons.application.modules.audit.page.PageAuditResult;

import java.util.List;

/** An on-page factor of the page audit: judged on the page, its target keywords and its competitors' pages. */
public interface OnPageAuditFactor {

    PageAuditResult getResult(IAuditPage page, List<String> keywords, List<? extends IAuditPage> competitors) throws Exception;
}
