/*
 * Chooses which card the details area shows for the content audit result that
 * ContentAuditResultProvider currently supplies. When the result's view asks for a details view,
 * the factor type picks the panel: EMPTY_ALT_TEXT gets the alt-text panel and every other type
 * gets the general details panel. A result without a details view shows the stub panel instead.
 */
package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.StubPanelController;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResult;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResultProvider;

public class ContentAuditDetailsCardController extends CardController {
    protected void initController() {
    }

    protected void refreshData() {
        ContentAuditResultProvider provider = (ContentAuditResultProvider)this.getProvider(ContentAuditResultProvider.class);

        // The assert is checked only when assertions are enabled; without them, a missing provider
        // fails with a NullPointerException on the next line instead.
        assert provider != null;

        ContentAuditResult contentAuditResult = provider.getContentAuditResult();

        assert contentAuditResult != null;

        PageAuditResultView resultView = contentAuditResult.getPageAuditResultView();
        if(resultView.isShowDetailsView()) {
            switch(resultView.getPageAuditFactorType()) {
                case EMPTY_ALT_TEXT:
                    this.showCard(ContentAuditDetailsEmptyAltTextPanelController.class);
                    if(!PageContentBrowserPanelController.breakLoops) {
                        break;
                    }
                default:
                    this.showCard(ContentAuditDetailsPanelController.class);
                    if(!PageContentBrowserPanelController.breakLoops) {
                        break;
                    }
            }
        } else {
            this.showCard(StubPanelController.class);
        }

    }
}
