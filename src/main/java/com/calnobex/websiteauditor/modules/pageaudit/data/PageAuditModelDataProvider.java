package com.calnobex.websiteauditor.modules.pageaudit.data;

/** Hands the page audit of the shown page to the panels below it. */
public interface PageAuditModelDataProvider {

    IPageAuditFactorsModel getDataModel();
}
