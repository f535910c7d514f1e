package com.calnobex.websiteauditor.modules.pageaudit.data;

import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

import java.util.Collection;

/** The page audit of one page: each audited factor with its result. */
public interface IPageAuditFactorsModel {

    Collection<PageAuditFactorType> getFactorTypes();

    PageAuditResultView getFactorResult(PageAuditFactorType factorType);
}
