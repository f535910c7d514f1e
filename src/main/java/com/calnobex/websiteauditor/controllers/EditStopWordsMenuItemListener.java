/*
 * Hands the menu item's action to the application controller, which opens the stop words for
 * editing.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.sitescan.controllers.SiteScanApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The older menu bar's Stop Words item: the program's stop words settings. */
class EditStopWordsMenuItemListener implements ActionListener {
    private final WebsiteAuditorMenuBarController controller;

    EditStopWordsMenuItemListener(WebsiteAuditorMenuBarController controller) {
        this.controller = controller;
    }

    /**
     * The cast expects a SiteScanApplicationController; any other application controller throws
     * ClassCastException on the click.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        ((SiteScanApplicationController) controller.getApplicationController()).editStopWords();
    }
}
