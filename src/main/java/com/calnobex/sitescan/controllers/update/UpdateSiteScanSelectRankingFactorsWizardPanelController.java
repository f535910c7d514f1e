/*
 * Factor-selection wizard step backed by SiteScanSelectRankingFactorsPanelController; the
 * no-argument UpdateSiteScanSelectedRowsWizardDialogController constructor opens on it.
 */
package com.calnobex.sitescan.controllers.update;

import com.calnobex.sitescan.controllers.SiteScanSelectRankingFactorsPanelController;

public class UpdateSiteScanSelectRankingFactorsWizardPanelController extends UpdateSiteScanFactorsWizardPanelController<SiteScanSelectRankingFactorsPanelController> {

    public UpdateSiteScanSelectRankingFactorsWizardPanelController() {
        super(SiteScanSelectRankingFactorsPanelController.class);
    }
}
