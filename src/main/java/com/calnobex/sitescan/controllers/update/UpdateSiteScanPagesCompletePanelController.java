package com.calnobex.sitescan.controllers.update;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationCompleteResultsPanelController;

/** The results of a pages update: the update's summary. */
public class UpdateSiteScanPagesCompletePanelController extends OperationCompleteResultsPanelController {

    public UpdateSiteScanPagesCompletePanelController() {
        super(UpdateSiteScanPagesCompleteInfoPanelController.class);
    }
}
