/*
 * Shows the page chosen in the page selector combo box by passing it to the sub-controller that
 * changes the shown page.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the tab of the open page chosen in the older page window's page selector. */
class PageSelectorActionListener implements ActionListener {
    private final WebsiteAuditorPagesPanelController controller;

    PageSelectorActionListener(WebsiteAuditorPagesPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object page = WebsiteAuditorPagesPanelController.getPageChooserPanelView(controller).getPageSelectorComboBox().getSelectedItem();
        // A null selection, or any item that is not a page, is ignored and nothing changes.
        if (page instanceof WebsiteAuditorPage) {
            controller.getSubController().changePage((WebsiteAuditorPage) page);
        }
    }
}
