package com.calnobex.websiteauditor.controllers.page.buildproject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens every keyword's group of competitor pages in the build wizard's competitor table. */
class ExpandAllListener implements ActionListener {
    private final WebsiteAuditorSelectCompetitorPanelController controller;

    ExpandAllListener(WebsiteAuditorSelectCompetitorPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        WebsiteAuditorSelectCompetitorPanelController.getCompetitorsView(controller).getTable().expandAll(true);
    }
}
