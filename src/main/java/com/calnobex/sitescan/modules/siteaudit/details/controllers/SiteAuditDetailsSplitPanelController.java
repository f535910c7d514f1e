/*
 * Places a details panel and a recommendation panel side by side in one split pane. It passes a
 * single factor-update consumer to both halves, so an update request from either panel reaches the
 * same handler.
 */
package com.calnobex.sitescan.modules.siteaudit.details.controllers;

import com.calnobex.commons.mvc.controllers.SplitPaneController;
import com.calnobex.sitescan.modules.siteaudit.recomendation.controllers.SiteAuditRecommendationPanelController;
import com.calnobex.sitescan.updateFactors.FactorUpdateConsumer;
import com.calnobex.sitescan.updateFactors.UpdateFactorMaker;

public class SiteAuditDetailsSplitPanelController extends SplitPaneController<SiteAuditDetailsPanelController, SiteAuditRecommendationPanelController> implements UpdateFactorMaker {

    public SiteAuditDetailsSplitPanelController() {
        super(0.4, 0, SiteAuditDetailsPanelController.class, SiteAuditRecommendationPanelController.class);
    }

    @Override
    protected void refreshData() {
        // empty
    }

    @Override
    public void setFactorUpdateAction(FactorUpdateConsumer consumer) {
        // Both children get the same consumer instance, and the left or top child is wired first.
        getLeftTopController().setFactorUpdateAction(consumer);
        getRightBottomController().setFactorUpdateAction(consumer);
    }
}
