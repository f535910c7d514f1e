package com.calnobex.websiteauditor.controllers;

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

    @Override
    public void stateChanged(ChangeEvent e) {
        WebsiteAuditorPagesPanelController.populatePageSelectorOf(controller);
        WebsiteAuditorPagesPanelController.getPageChooserPanelView(controller).clearButtonPanel();
        WebsiteAuditorPagesPanelController.refreshButtonPanelOf(controller);
    }
}
