package com.calnobex.websiteauditor.report.widgets.details;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.util.details.PageAuditWidgetPartBuilder;

/** Makes the details part builder of one page audit factor. */
public interface PageDetailsBuilderFactory {

	PageAuditWidgetPartBuilder create(PageAuditFactorType factorType);
}
