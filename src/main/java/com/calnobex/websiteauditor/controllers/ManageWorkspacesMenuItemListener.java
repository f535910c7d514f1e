/*
 * Opens the settings at the keywords workspace node by passing its tree path to the menu bar
 * controller's static showSettings.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.sitescan.controllers.props.SiteScanPropsTreeViewController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The older menu bar's Manage Workspaces item: the workspaces of the keywords table. */
class ManageWorkspacesMenuItemListener implements ActionListener {
    private final WebsiteAuditorMenuBarController controller;

    ManageWorkspacesMenuItemListener(WebsiteAuditorMenuBarController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the path constant differs from the other settings items that call showSettings.
        WebsiteAuditorMenuBarController.showSettings(controller, SiteScanPropsTreeViewController.KEYWORDS_WORKSPACE_SETTINGS_PATH);
    }
}
