package com.calnobex.websiteauditor.controllers.page.buildproject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Closes every keyword's group of competitor pages in the build wizard's competitor table. */
class CollapseAllListener implements ActionListener {
    private final WebsiteAuditorSelectCompetitorPanelController controller;

    CollapseAllListener(WebsiteAuditorSelectCompetitorPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        WebsiteAuditorSelectCompetitorPanelController.getCompetitorsView(controller).getTable().expandAll(false);
    }
}
