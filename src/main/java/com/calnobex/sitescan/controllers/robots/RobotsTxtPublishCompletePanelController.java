/*
 * Wizard content controller that hands the superclass the info panel class above as the panel
 * showing the publish result.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationCompleteResultsPanelController;

public class RobotsTxtPublishCompletePanelController extends OperationCompleteResultsPanelController {
    public RobotsTxtPublishCompletePanelController() {
        super(RobotsTxtPublishCompleteInfoPanelController.class);
    }
}
