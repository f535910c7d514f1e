/*
 * Reacts to a selection change in the images pane's list. It reads the list panel controller's
 * current parameter and passes it, cast to an image element, to the edit panel it gets from the
 * images panel controller.
 */
package com.calnobex.websiteauditor.controllers.page;

import com.calnobex.htmlparser.htmlelements.impl.ImageHTMLElement;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Shows the image selected in the images pane's list in the pane's image panel.
 */
class ImagesParameterSelectionListener implements ListSelectionListener {
    private final ImagesPanelController imagesPanelController;
    private final HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterListPanelController listPanelController;

    ImagesParameterSelectionListener(ImagesPanelController imagesPanelController,
                                     HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterListPanelController listPanelController) {
        this.imagesPanelController = imagesPanelController;
        this.listPanelController = listPanelController;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // The edit panel is looked up on every event rather than held, so the listener follows
        // whatever panel the controller holds at that moment; with none, the event is dropped.
        ImagesEditPanel editPanel = ImagesPanelController.getEditPanel(imagesPanelController);
        if (editPanel != null) {
            // If getParameter returns null, setImage clears both fields.
            editPanel.setImage((ImageHTMLElement) listPanelController.getParameter());
        }
    }
}
