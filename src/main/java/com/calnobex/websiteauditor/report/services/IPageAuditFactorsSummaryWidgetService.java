package com.calnobex.websiteauditor.report.services;

import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** The page audit's result of each factor, for the summary widgets of a page report. */
public interface IPageAuditFactorsSummaryWidgetService {

    /** @return the factor's result for the report's page, or null where the page audit has none */
    PageAuditResult getPagesAuditResult(PageAuditFactorType factor);
}
