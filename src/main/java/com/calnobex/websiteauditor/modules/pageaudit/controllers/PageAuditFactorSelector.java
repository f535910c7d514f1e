package com.calnobex.websiteauditor.modules.pageaudit.controllers;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** Selects a factor in a page audit's list of factors. */
public interface PageAuditFactorSelector {

    void selectPageAuditFactor(PageAuditFactorType auditFactorType);
}
