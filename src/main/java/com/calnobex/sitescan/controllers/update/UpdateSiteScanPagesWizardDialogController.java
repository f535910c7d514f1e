/*
 * Runs the selected-rows update dialog but opens on
 * UpdateSiteScanPagesFactorsWizardPanelController instead of the ranking-factor selection step.
 */
package com.calnobex.sitescan.controllers.update;

public class UpdateSiteScanPagesWizardDialogController extends UpdateSiteScanSelectedRowsWizardDialogController {

    public UpdateSiteScanPagesWizardDialogController() {
        super(UpdateSiteScanPagesFactorsWizardPanelController.class);
    }
}
