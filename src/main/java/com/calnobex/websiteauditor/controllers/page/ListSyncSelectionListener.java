/*
 * Keeps the editor panel in step with the list. Every selection event, adjusting or final, makes
 * the editor panel controller select whatever parameter the list panel controller reports at that
 * moment.
 */
package com.calnobex.websiteauditor.controllers.page;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Marks the element selected in a pane's list in the page's source beside it.
 */
class ListSyncSelectionListener implements ListSelectionListener {
    private final HTMLListParameterPaneController.HTMLListParameterEditPanelController editPanelController;
    private final HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterEditorPanelController editorPanelController;
    private final HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterListPanelController listPanelController;

    /**
     * Stores the controllers as given; valueChanged reads from the list side and writes to the
     * editor side.
     */
    ListSyncSelectionListener(HTMLListParameterPaneController.HTMLListParameterEditPanelController editPanelController,
                              HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterEditorPanelController editorPanelController,
                              HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterListPanelController listPanelController) {
        this.editPanelController = editPanelController;
        this.editorPanelController = editorPanelController;
        this.listPanelController = listPanelController;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Unlike ListPanelSelectionListener, this runs on adjusting events too, so the editor
        // selection also moves at each step of a drag.
        editorPanelController.select(listPanelController.getParameter());
    }
}
