/*
 * Hands the menu item's action to the application controller, which shows the company info
 * settings.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.sitescan.controllers.SiteScanApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The older menu bar's Company Info item: the program's company info settings. */
class CompanyInfoMenuItemListener implements ActionListener {
    private final WebsiteAuditorMenuBarController controller;

    CompanyInfoMenuItemListener(WebsiteAuditorMenuBarController controller) {
        this.controller = controller;
    }

    /**
     * The cast expects the menu bar's application controller to be a
     * SiteScanApplicationController; any other type throws ClassCastException on the click.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        ((SiteScanApplicationController) controller.getApplicationController()).showCompanyInfo();
    }
}
