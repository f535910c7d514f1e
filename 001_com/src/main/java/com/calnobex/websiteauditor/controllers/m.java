package com.calnobex.websiteauditor.controllers;

import com.calnobex.sitescan.controllers.SiteScanProjectPanelController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The older menu bar's Export Keywords item: the program's export wizard over the open project. */
class m implements ActionListener {
    private final WebsiteAuditorMenuBarController controller;

    m(WebsiteAuditorMenuBarController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SiteScanProjectPanelController panel = WebsiteAuditorMenuBarController.getCurrentProjectPanel(controller);
        if (panel != null) {
            panel.exportWebSiteData();
        }
    }
}
