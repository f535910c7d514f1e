/*
 * Controller for the page audit module's card shown when no pages are analyzed, tied to
 * PageAuditPanelController through the generic base.
 */
package com.calnobex.websiteauditor.modules.pageaudit.controllers;

import com.calnobex.websiteauditor.modules.contenteditor.controller.AuditNoAnalyzedPageCardController;

/**
 * no analyzed pages card controller
 *
 */
public class PageAuditNoPagesCardController extends AuditNoAnalyzedPageCardController<PageAuditPanelController> {

    public PageAuditNoPagesCardController() {
        super(PageAuditPanelController.class);
    }
}
