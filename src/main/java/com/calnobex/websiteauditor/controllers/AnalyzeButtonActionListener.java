package com.calnobex.websiteauditor.controllers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens a page in the older page window (its page-open dialog). */
class AnalyzeButtonActionListener implements ActionListener {
    private final WebsiteAuditorPagesPanelController controller;

    AnalyzeButtonActionListener(WebsiteAuditorPagesPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        controller.openPage();
    }
}
