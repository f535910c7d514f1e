/*
 * Opens the settings dialog at its page of search engine page factors, through the menu bar
 * controller's shared showSettings helper.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.sitescan.controllers.props.SiteScanPropsTreeViewController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The older menu bar's Search Engine Factors item: the project's preferred search engine factors. */
class UseSearchEnginesFactorsMenuItemListener implements ActionListener {
    private final WebsiteAuditorMenuBarController controller;

    UseSearchEnginesFactorsMenuItemListener(WebsiteAuditorMenuBarController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The path constant alone decides which settings page opens.
        WebsiteAuditorMenuBarController.showSettings(controller, SiteScanPropsTreeViewController.USE_SEARCH_ENGINES_PAGE_FACTORS_SETTINGS_PATH);
    }
}
