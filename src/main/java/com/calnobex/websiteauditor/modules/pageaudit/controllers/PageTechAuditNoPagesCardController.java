package com.calnobex.websiteauditor.modules.pageaudit.controllers;

import com.calnobex.websiteauditor.modules.contenteditor.controller.AuditNoAnalyzedPageCardController;

/** The technical page audit where the project has analyzed pages, else the card that adds the first one. */
public class PageTechAuditNoPagesCardController extends AuditNoAnalyzedPageCardController<PageTechAuditPanelController> {

    public PageTechAuditNoPagesCardController() {
        super(PageTechAuditPanelController.class);
    }
}
