package com.calnobex.websiteauditor.modules.pageaudit.controllers;

import com.calnobex.websiteauditor.modules.pageanalysis.controllers.PageAnalysisRebuildIsRunningCardController;

/** The Page Audit module: its content, the card that adds a first page, or the card of a running rebuild. */
public class PageAuditRebuildIsRunningCardController extends PageAnalysisRebuildIsRunningCardController<PageAuditNoPagesCardController> {

    public PageAuditRebuildIsRunningCardController() {
        super(PageAuditNoPagesCardController.class);
    }
}
