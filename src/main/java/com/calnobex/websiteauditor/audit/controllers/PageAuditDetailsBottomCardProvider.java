package com.calnobex.websiteauditor.audit.controllers;

import javax.swing.JComponent;
import java.util.function.Consumer;

/**
 * Puts the bottom card (the factor's tag, list or images panel) into the details panel, under its
 * keywords table, once that panel is made.
 */
class PageAuditDetailsBottomCardProvider implements Consumer<JComponent> {
    private final PageAuditDetailsPanelController controller;

    PageAuditDetailsBottomCardProvider(PageAuditDetailsPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(JComponent bottomCard) {
        PageAuditDetailsPanelController.getPanelView(controller).setBottomCard(bottomCard);
    }
}
