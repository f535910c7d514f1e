package com.calnobex.sitescan.report.controllers;

import com.calnobex.commons.application.modules.widget.controllers.CommonWidgetReportSplitPaneController;
import com.calnobex.sitescan.controllers.SiteReportTemplatesPanelController;

/** The site reports' content: the report templates, and the chosen one's report of the project. */
public class SiteScanWidgetReportSplitPaneController extends CommonWidgetReportSplitPaneController<SiteScanTaskIsRunningCardController> {

    public SiteScanWidgetReportSplitPaneController() {
        super(SiteReportTemplatesPanelController.class, SiteScanTaskIsRunningCardController.class);
    }
}
