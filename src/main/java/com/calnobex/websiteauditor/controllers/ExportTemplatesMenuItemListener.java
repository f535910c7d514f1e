package com.calnobex.websiteauditor.controllers;

import com.calnobex.sitescan.controllers.props.SiteScanPropsTreeViewController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The older menu bar's Export Templates item: the settings of the page keywords' export templates. */
class ExportTemplatesMenuItemListener implements ActionListener {
    private final WebsiteAuditorMenuBarController controller;

    ExportTemplatesMenuItemListener(WebsiteAuditorMenuBarController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        WebsiteAuditorMenuBarController.showSettings(controller, SiteScanPropsTreeViewController.PAGE_EXPORT_TEMPLATES_PATH);
    }
}
