/*
 * Opens the settings at the customer info node by passing its tree path to the menu bar
 * controller's static showSettings.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.sitescan.controllers.props.SiteScanPropsTreeViewController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The older menu bar's Customer Info item: the project's customer info settings. */
class CustomerInfoMenuItemListener implements ActionListener {
    private final WebsiteAuditorMenuBarController controller;

    CustomerInfoMenuItemListener(WebsiteAuditorMenuBarController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The path constant alone picks which settings page opens;
        // ManageWorkspacesMenuItemListener makes the same call with another path.
        WebsiteAuditorMenuBarController.showSettings(controller, SiteScanPropsTreeViewController.CUSTOMER_INFO_PATH);
    }
}
