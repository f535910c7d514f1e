/*
 * Brings the current project's page analysis tab forward and switches it to its widget report
 * card.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.sitescan.controllers.SiteScanProjectPanelController;
import com.calnobex.websiteauditor.modules.pageanalysis.controllers.PagesAnalysisTabController;
import com.calnobex.websiteauditor.report.controllers.WebsiteAuditorWidgetReportRebuildIsRunningCardController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The older menu bar's Report Templates item: the open project's page reports, whose template list stands beside the report. */
class ReportTemplatesMenuItemListener implements ActionListener {
    private final WebsiteAuditorMenuBarController controller;

    ReportTemplatesMenuItemListener(WebsiteAuditorMenuBarController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SiteScanProjectPanelController panel = WebsiteAuditorMenuBarController.getCurrentProjectPanel(controller);
        // With no current project panel, the click does nothing.
        if (panel != null) {
            PagesAnalysisTabController pagesAnalysis = panel.getProjectTabController().getPagesAnalysisTabController();
            // The analysis tab is activated first so that it is on screen, and then its card is
            // chosen by controller class rather than by index.
            pagesAnalysis.activate();
            pagesAnalysis.activateTab(WebsiteAuditorWidgetReportRebuildIsRunningCardController.class);
        }
    }
}
