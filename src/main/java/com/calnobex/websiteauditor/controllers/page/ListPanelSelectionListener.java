/*
 * Relays list selection events to the selection listeners registered on a list panel controller,
 * but drops the in-between events fired while a selection is still being adjusted.
 */
package com.calnobex.websiteauditor.controllers.page;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Hands a change of the selected element in a pane's list on to the listeners of the list panel.
 */
class ListPanelSelectionListener implements ListSelectionListener {
    private final HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterListPanelController listPanelController;

    ListPanelSelectionListener(HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterListPanelController listPanelController) {
        this.listPanelController = listPanelController;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Only the final event of an adjustment goes on, so listeners such as the image panel
        // update once per change, not at each step of a drag.
        if (e.getValueIsAdjusting()) {
            return;
        }
        // Entries are iterated as plain objects and cast, so each registered listener must be a
        // ListSelectionListener; all of them receive the same event object.
        for (Object listener : HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterListPanelController.getSelectionListeners(listPanelController)) {
            ((ListSelectionListener) listener).valueChanged(e);
        }
    }
}
