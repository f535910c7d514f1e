/*
 * Hooks FetchRobotstxtCompleteInfoPanelController into the shared results panel by passing its
 * class to the superclass.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationCompleteResultsPanelController;

public class FetchRobotstxtCompletePanelController extends OperationCompleteResultsPanelController {
    public FetchRobotstxtCompletePanelController() {
        super(FetchRobotstxtCompleteInfoPanelController.class);
    }
}
