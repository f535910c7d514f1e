/*
 * Hands each button press to the pages panel controller's closePage; the event's details are
 * ignored.
 */
package com.calnobex.websiteauditor.controllers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Closes the page shown in the older page window. */
class ClosePageButtonActionListener implements ActionListener {
    private final WebsiteAuditorPagesPanelController controller;

    ClosePageButtonActionListener(WebsiteAuditorPagesPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The call is made for every action event, whatever its source.
        controller.closePage();
    }
}
