package com.calnobex.websiteauditor.report.controllers;

import com.calnobex.websiteauditor.modules.contenteditor.controller.AuditNoAnalyzedPageCardController;

/** The Page Reports module of the chosen page, or the card that adds a first page. */
public class WebsiteAuditorWidgetReportNoPagesCardController extends AuditNoAnalyzedPageCardController<WebsiteAuditorWidgetReportCardController> {

    public WebsiteAuditorWidgetReportNoPagesCardController() {
        super(WebsiteAuditorWidgetReportCardController.class);
    }
}
