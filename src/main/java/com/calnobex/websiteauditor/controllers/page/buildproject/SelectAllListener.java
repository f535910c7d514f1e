/*
 * Handles a button action by ticking every row of the competitor table, which it reaches through
 * the panel controller's competitors view at the time of the click.
 */
package com.calnobex.websiteauditor.controllers.page.buildproject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Keeps every competitor page found in the build wizard's competitor table. */
class SelectAllListener implements ActionListener {
    private final WebsiteAuditorSelectCompetitorPanelController controller;

    SelectAllListener(WebsiteAuditorSelectCompetitorPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // selectAll(true) pairs with selectAll(false) in SelectNoneListener; both act on the whole
        // table.
        WebsiteAuditorSelectCompetitorPanelController.getCompetitorsView(controller).getTable().selectAll(true);
    }
}
