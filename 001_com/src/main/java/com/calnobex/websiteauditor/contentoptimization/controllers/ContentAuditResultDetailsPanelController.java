package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResult;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResultProvider;
import com.calnobex.websiteauditor.contentoptimization.views.ContentAuditResultDetailsPanelView;

public class ContentAuditResultDetailsPanelController extends PanelController {

    private ContentAuditResultDetailsPanelView detailsView;

    @Override
    protected LocalizedPanel createView() {
        detailsView = new ContentAuditResultDetailsPanelView();
        return detailsView;
    }

    @Override
    protected void initController() throws Exception {
        createSubController(ContentAuditDetailsCardController.class, new g(this));
        createSubController(ContentAuditRecommendationPanelController.class, new h(this));
    }

    @Override
    protected void refreshData() throws Exception {
        ContentAuditResultProvider provider = (ContentAuditResultProvider) getProvider(ContentAuditResultProvider.class);

        assert provider != null;

        ContentAuditResult contentAuditResult = provider.getContentAuditResult();

        assert contentAuditResult != null;

        PageAuditResultView auditResultView = contentAuditResult.getPageAuditResultView();

        detailsView.getSelectedAuditFactorLabel().setText(auditResultView.getDescriptionString());
        detailsView.getContentAuditStatusLabel().setAuditStatusType(contentAuditResult.getContentAuditStatus(), false);
    }
}
