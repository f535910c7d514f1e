package com.calnobex.websiteauditor.controllers.page.buildproject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Keeps none of the competitor pages found in the build wizard's competitor table. */
class SelectNoneListener implements ActionListener {
    private final WebsiteAuditorSelectCompetitorPanelController controller;

    SelectNoneListener(WebsiteAuditorSelectCompetitorPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        WebsiteAuditorSelectCompetitorPanelController.getCompetitorsView(controller).getTable().selectAll(false);
    }
}
