/*
 * Brings up the current project's pages analysis tab and then, inside it, the tab run by
 * KeywordMapRebuildIsRunningCardController. The project panel comes from the menu bar controller's
 * static getCurrentProjectPanel, and the tab controller is reached through the project's tab
 * controller.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.sitescan.controllers.SiteScanProjectPanelController;
import com.calnobex.websiteauditor.modules.keywordmap.controller.KeywordMapRebuildIsRunningCardController;
import com.calnobex.websiteauditor.modules.pageanalysis.controllers.PagesAnalysisTabController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The older menu bar's Export Keywords item: the open project's keyword map, whose page list exports the keywords. */
class ExportKeywordsMenuItemListener implements ActionListener {
    private final WebsiteAuditorMenuBarController controller;

    ExportKeywordsMenuItemListener(WebsiteAuditorMenuBarController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SiteScanProjectPanelController panel = WebsiteAuditorMenuBarController.getCurrentProjectPanel(controller);
        // When getCurrentProjectPanel returns null, the click does nothing.
        if (panel != null) {
            PagesAnalysisTabController pagesAnalysis = panel.getProjectTabController().getPagesAnalysisTabController();
            // The pages analysis tab is brought to the front first; activateTab then picks its
            // inner tab by the controller's class.
            pagesAnalysis.activate();
            pagesAnalysis.activateTab(KeywordMapRebuildIsRunningCardController.class);
        }
    }
}
