/*
 * Results panel for the add-pages operation, passing SiteScanAddPageCompleteInfoPanelController's
 * class to the OperationCompleteResultsPanelController constructor.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationCompleteResultsPanelController;

public class SiteScanAddPagesCompletePanelController extends OperationCompleteResultsPanelController {

    public SiteScanAddPagesCompletePanelController() {
        super(SiteScanAddPageCompleteInfoPanelController.class);
    }
}
