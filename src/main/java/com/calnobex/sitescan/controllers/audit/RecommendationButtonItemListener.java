/*
 * Listens to the explanation panel's recommendation toggle and, once it is selected, asks the
 * panel controller through its static helper to show the recommendation explanation.
 */
package com.calnobex.sitescan.controllers.audit;

import com.calnobex.sitescan.modules.siteaudit.controller.SiteAuditExplanationCardController.SiteAuditExplanationType;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Shows the recommendation for the chosen factor once the explanation panel's recommendation button is selected. */
class RecommendationButtonItemListener implements ItemListener {

    private final SiteAuditExplanationPanelController controller;

    RecommendationButtonItemListener(SiteAuditExplanationPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Only SELECTED events switch, and the matching DESELECTED event from the other toggle
        // does nothing here.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            SiteAuditExplanationPanelController.selectExplanationType(controller, SiteAuditExplanationType.RECOMMENDATION);
        }
    }
}
