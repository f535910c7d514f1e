/*
 * Hands each report button press to AllKeywordsPanelController's static activateReportTab, for the
 * panel controller the listener was built with.
 */
package com.calnobex.websiteauditor.controllers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The keywords panel's report button: shows the page's report. */
class KeywordsReportButtonListener implements ActionListener {
    private final AllKeywordsPanelController controller;

    KeywordsReportButtonListener(AllKeywordsPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AllKeywordsPanelController.activateReportTab(controller);
    }
}
