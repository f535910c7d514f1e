package com.calnobex.websiteauditor.controllers;

import com.calnobex.sitescan.controllers.props.SiteScanPropsTreeViewController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The older menu bar's Export Templates item: the settings of the page keywords' export templates. */
class o implements ActionListener {
    private final WebsiteAuditorMenuBarController controller;

    o(WebsiteAuditorMenuBarController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        WebsiteAuditorMenuBarController.showSettings(controller, SiteScanPropsTreeViewController.PAGE_EXPORT_TEMPLATES_PATH);
    }
}
