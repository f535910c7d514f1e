/*
 * Clears every tick in the not-found URLs table when its button fires, reaching the table through
 * a static accessor on the wizard panel controller passed at construction.
 */
package com.calnobex.sitescan.controllers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The not-found URLs step's "Select None" button: clears the choice. */
public class SelectNoneListener implements ActionListener {
    private final SiteScanAddPageNotFoundedWizardPanelController controller;

    public SelectNoneListener(SiteScanAddPageNotFoundedWizardPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SiteScanAddPageNotFoundedWizardPanelController.getNotFoundedView(controller).getSelectNotFoundedUrlsTable().selectAll(false);
    }
}
