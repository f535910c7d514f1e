package com.calnobex.websiteauditor.modules.audit.page.technical;

import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.websiteauditor.data.api.IPage;

/** A technical factor of the page audit: judged on what the crawler and the checks found for the page. */
public interface TechnicalPageAuditFactor {

    PageAuditResult getResult(IPage page) throws Exception;
}
