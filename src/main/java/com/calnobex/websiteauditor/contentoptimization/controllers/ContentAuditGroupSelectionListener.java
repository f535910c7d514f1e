/*
 * Passes settled selection changes in the content-factor list on to
 * ContentAuditPanelController.notifyResultChanged.
 */
package com.calnobex.websiteauditor.contentoptimization.controllers;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Tells the panel's listeners once another content factor is selected. */
class ContentAuditGroupSelectionListener implements ListSelectionListener {
    private final ContentAuditPanelController controller;

    ContentAuditGroupSelectionListener(ContentAuditPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Intermediate events fired while the selection is still moving are skipped, so the
        // controller is told once per settled change.
        if (!e.getValueIsAdjusting()) {
            ContentAuditPanelController.notifyResultChanged(controller);
        }
    }
}
