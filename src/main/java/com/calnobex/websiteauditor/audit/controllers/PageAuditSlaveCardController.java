/*
 * Shows the slave factor panel when AuditResultProvider holds a result and the empty site-audit
 * panel when it holds none, on a white card background.
 */
package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.views.CardView;
import com.calnobex.sitescan.controllers.audit.SiteAuditEmptyPanelController;
import com.calnobex.sitescan.data.providers.AuditResultProvider;

import java.awt.Color;

/**
 * Class PageAuditSlaveCardController for website audit factor card for each audit type
 */
public class PageAuditSlaveCardController extends CardController {

    @Override
    protected void initController() {
    }

    @Override
    protected CardView createView() {
        CardView view = super.createView();
        view.setBackground(Color.WHITE);
        return view;
    }

    @Override
    protected void refreshData() {

        // The check is repeated on every refresh, so clearing the result switches back to the
        // empty panel.
        if(((AuditResultProvider) getProvider(AuditResultProvider.class)).getAuditResult() != null) {
            showCard(PageAuditSlavePanelController.class);
        } else {
            showCard(SiteAuditEmptyPanelController.class);
        }
    }

}
