package com.calnobex.websiteauditor.controllers;

import com.calnobex.sitescan.controllers.props.SiteScanPropsTreeViewController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The older menu bar's Search Engine API Keys item: the program's search engine API keys settings. */
class SearchEnginesAPIKeysMenuItemListener implements ActionListener {
    private final WebsiteAuditorMenuBarController controller;

    SearchEnginesAPIKeysMenuItemListener(WebsiteAuditorMenuBarController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        WebsiteAuditorMenuBarController.showSettings(controller, SiteScanPropsTreeViewController.SEARCH_ENGINES_API_KEYS_PATH);
    }
}
