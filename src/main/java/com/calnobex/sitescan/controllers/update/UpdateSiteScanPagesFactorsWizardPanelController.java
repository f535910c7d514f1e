/*
 * Binds the generic factor-selection wizard step to
 * SiteScanPagesSelectRankingFactorsPanelController, so the empty-selection check applies to the
 * pages factor panel.
 */
package com.calnobex.sitescan.controllers.update;

import com.calnobex.sitescan.controllers.SiteScanPagesSelectRankingFactorsPanelController;

public class UpdateSiteScanPagesFactorsWizardPanelController extends UpdateSiteScanFactorsWizardPanelController<SiteScanPagesSelectRankingFactorsPanelController> {
    public UpdateSiteScanPagesFactorsWizardPanelController() {
        super(SiteScanPagesSelectRankingFactorsPanelController.class);
    }
}
