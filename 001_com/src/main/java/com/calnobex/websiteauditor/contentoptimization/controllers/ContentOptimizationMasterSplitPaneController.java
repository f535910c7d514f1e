package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.mvc.controllers.SplitPaneController;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResult;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResultProvider;

import javax.swing.JSplitPane;

public class ContentOptimizationMasterSplitPaneController extends SplitPaneController<ContentAuditPanelController, ContentAuditResultDetailsCardController> implements
        ContentAuditResultProvider {
    public ContentOptimizationMasterSplitPaneController() {
        super(0.5, JSplitPane.VERTICAL_SPLIT, ContentAuditPanelController.class, ContentAuditResultDetailsCardController.class);
    }

    protected void initController() {
        super.initController();

        getLeftTopController().addContentAuditResultChangedListener(new x(this));
    }

    @Override
    protected void refreshData() {

    }

    @Override
    public ContentAuditResult getContentAuditResult() {
        return getLeftTopController().getSelectedContentAuditResult();
    }
}
