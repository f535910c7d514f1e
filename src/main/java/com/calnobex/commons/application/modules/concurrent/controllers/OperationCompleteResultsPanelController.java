/*
 * Shows an ended operation's results by placing the view of one sub-controller, whose class the
 * subclass passes in, in the centre of an otherwise empty panel.
 */
package com.calnobex.commons.application.modules.concurrent.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;

/** The results of an ended operation: the panel that tells them. */
public abstract class OperationCompleteResultsPanelController extends PanelController {

    private final Class<? extends PanelController> infoPanelControllerClass;
    private PanelController infoPanelController;

    protected OperationCompleteResultsPanelController(Class<? extends PanelController> infoPanelControllerClass) {
        this.infoPanelControllerClass = infoPanelControllerClass;
    }

    @Override
    protected LocalizedPanel createView() {
        return new LocalizedPanel(new BorderLayout());
    }

    @Override
    protected void initController() throws Exception {
        // The info controller exists only from here on, so getInfoPanelController returns null
        // until initController has run.
        infoPanelController = createSubController(infoPanelControllerClass);
        getView().add(infoPanelController.getView(), BorderLayout.CENTER);
    }

    public PanelController getInfoPanelController() {
        return infoPanelController;
    }
}
