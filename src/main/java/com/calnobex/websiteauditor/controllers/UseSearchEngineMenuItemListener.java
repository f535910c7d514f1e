/*
 * Opens the settings dialog at its page for the search engines in use, through the menu bar's
 * showSettings helper.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.sitescan.controllers.props.SiteScanPropsTreeViewController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The older menu bar's Search Engines item: the search engines the program uses. */
class UseSearchEngineMenuItemListener implements ActionListener {
    private final WebsiteAuditorMenuBarController controller;

    UseSearchEngineMenuItemListener(WebsiteAuditorMenuBarController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The path constant alone decides which settings page opens.
        WebsiteAuditorMenuBarController.showSettings(controller, SiteScanPropsTreeViewController.USE_SEARCH_ENGINES_SETTINGS_PATH);
    }
}
