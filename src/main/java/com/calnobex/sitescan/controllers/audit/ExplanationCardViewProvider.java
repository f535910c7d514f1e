package com.calnobex.sitescan.controllers.audit;

import com.calnobex.sitescan.modules.siteaudit.controller.SiteAuditExplanationCardController;

import java.util.function.Consumer;

/** Puts the explanation cards (details or recommendation) under the explanation panel's header. */
class ExplanationCardViewProvider implements Consumer<SiteAuditExplanationCardController> {

    private final SiteAuditExplanationPanelController controller;

    ExplanationCardViewProvider(SiteAuditExplanationPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(SiteAuditExplanationCardController cardController) {
        // the cards are made while the panel builds itself, before its view: the view is made first
        controller.getView();
        SiteAuditExplanationPanelController.getView(controller).addDetailsContainer(cardController.getView());
    }
}
