package com.calnobex.websiteauditor.controllers;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import java.util.function.Consumer;

/** Keeps the older page window's page selector and tab buttons on the page whose tab is shown. */
class PagesTabControllerListener implements Consumer<WebsiteAuditorPagesTabController>, ChangeListener {
    private final WebsiteAuditorPagesPanelController controller;

    PagesTabControllerListener(WebsiteAuditorPagesPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(WebsiteAuditorPagesTabController tabController) {
        tabController.addChangeListener(this);
    }

    /** Runs once the tab shown has its page (a new tab is shown before its page is set). */
    @Override
    public void stateChanged(ChangeEvent e) {
        SwingUtilities.invokeLater(() -> {
            WebsiteAuditorPagesPanelController.populatePageSelectorOf(controller);
            WebsiteAuditorPagesPanelController.getPageChooserPanelView(controller).clearButtonPanel();
            WebsiteAuditorPagesPanelController.refreshButtonPanelOf(controller);
        });
    }
}
