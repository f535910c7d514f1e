package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResult;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResultProvider;

public class ContentAuditResultDetailsCardController extends CardController {
    protected void initController() {
    }

    protected void refreshData() {
        if(this.getContentAuditResult() != null) {
            this.showCard(ContentAuditResultDetailsPanelController.class);
            if(!PageContentBrowserPanelController.breakLoops) {
                return;
            }
        }

        this.showCard(ContentAuditResultDetailsCardController$ContentAuditResultEmptyPanelController.class);
    }

    private ContentAuditResult getContentAuditResult() {
        ContentAuditResultProvider provider = (ContentAuditResultProvider)this.getProvider(ContentAuditResultProvider.class);

        assert provider != null;

        return provider.getContentAuditResult();
    }
}
