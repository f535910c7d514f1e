/*
 * Passes a finished selection change in the factor list on to the factor panel, which notifies its
 * result listeners.
 */
package com.calnobex.sitescan.controllers.audit;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Tells the factor list's listeners once another factor is chosen. */
class SiteAuditGroupListSelectionListener implements ListSelectionListener {

    private final SiteAuditFactorsPanelController controller;

    SiteAuditGroupListSelectionListener(SiteAuditFactorsPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Events that are still adjusting are skipped, so a mouse drag across several rows
        // notifies once, when the drag ends.
        if (!e.getValueIsAdjusting()) {
            SiteAuditFactorsPanelController.notifyResultChanged(controller);
        }
    }
}
