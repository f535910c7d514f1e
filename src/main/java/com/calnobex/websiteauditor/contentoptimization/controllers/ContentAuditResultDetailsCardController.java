/*
 * Switches the result details area between two cards. It shows
 * ContentAuditResultDetailsPanelController when ContentAuditResultProvider has a current result,
 * and the blank ContentAuditResultEmptyPanelController when the provider returns null.
 */
package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResult;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResultProvider;

import java.awt.Color;

public class ContentAuditResultDetailsCardController extends CardController {
    protected void initController() {
    }

    protected void refreshData() {
        // A null result falls through to the empty card, so the details panel is shown only when
        // there is a result for it to read.
        if(this.getContentAuditResult() != null) {
            this.showCard(ContentAuditResultDetailsPanelController.class);
            if(!PageContentBrowserPanelController.breakLoops) {
                return;
            }
        }

        this.showCard(ContentAuditResultEmptyPanelController.class);
    }

    private ContentAuditResult getContentAuditResult() {
        ContentAuditResultProvider provider = (ContentAuditResultProvider)this.getProvider(ContentAuditResultProvider.class);

        assert provider != null;

        return provider.getContentAuditResult();
    }

    /**
     * A placeholder card with no data: its view is a white panel with the shared line-stroke
     * border, and its init and refresh steps do nothing.
     */
    public static class ContentAuditResultEmptyPanelController extends PanelController {
        protected LocalizedPanel createView() {
            LocalizedPanel panel = new LocalizedPanel();
            panel.setBorder(UiUtil.LINE_STROKE_BORDER);
            panel.setBackground(Color.WHITE);
            return panel;
        }

        protected void initController() throws Exception {
        }

        protected void refreshData() throws Exception {
        }
    }
}
