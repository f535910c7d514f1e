/*
 * Ticks every row of the not-found URLs table when its button fires, reaching the table through a
 * static accessor on the wizard panel controller passed at construction.
 */
package com.calnobex.sitescan.controllers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The not-found URLs step's "Select All" button: chooses every URL. */
public class SelectAllListener implements ActionListener {
    private final SiteScanAddPageNotFoundedWizardPanelController controller;

    public SelectAllListener(SiteScanAddPageNotFoundedWizardPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SiteScanAddPageNotFoundedWizardPanelController.getNotFoundedView(controller).getSelectNotFoundedUrlsTable().selectAll(true);
    }
}
