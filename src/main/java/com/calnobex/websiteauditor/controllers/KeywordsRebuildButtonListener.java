package com.calnobex.websiteauditor.controllers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The keywords panel's rebuild button: opens the page's rebuild wizard. */
class KeywordsRebuildButtonListener implements ActionListener {
    private final AllKeywordsPanelController controller;

    KeywordsRebuildButtonListener(AllKeywordsPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        controller.rebuildProject();
    }
}
