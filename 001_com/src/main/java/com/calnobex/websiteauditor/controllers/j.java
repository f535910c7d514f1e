package com.calnobex.websiteauditor.controllers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The keywords panel's report button: shows the page's report. */
class j implements ActionListener {
    private final AllKeywordsPanelController controller;

    j(AllKeywordsPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AllKeywordsPanelController.a(controller);
    }
}
