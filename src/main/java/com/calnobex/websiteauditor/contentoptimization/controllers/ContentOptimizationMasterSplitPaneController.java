/*
 * A vertical split with the audit list on top and the selected result's details below. It acts as
 * the ContentAuditResultProvider for controllers under it by reading the list's current selection.
 * Each time the results or the selection change, it marks the bottom controller stale, so the
 * bottom controller reads the new selection through this provider.
 */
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

        // Registered after the base set-up, since it needs the top controller that
        // getLeftTopController returns.
        getLeftTopController().addContentAuditResultChangedListener(new ResultDetailsRefresher(this));
    }

    @Override
    protected void refreshData() {

    }

    @Override
    public ContentAuditResult getContentAuditResult() {
        // Not cached: each call returns whatever the list has selected at that moment.
        return getLeftTopController().getSelectedContentAuditResult();
    }

    /** Shows the details of the factor selected in the list (or none) each time the results or the selection change. */
    private static class ResultDetailsRefresher implements ContentAuditPanelController.ContentAuditResultChangedListener {
        private final ContentOptimizationMasterSplitPaneController controller;

        ResultDetailsRefresher(ContentOptimizationMasterSplitPaneController controller) {
            this.controller = controller;
        }

        @Override
        public void changed() {
            // Only marks the details stale; the bottom controller then reads the new selection
            // through getContentAuditResult.
            controller.getRightBottomController().invalidateData();
        }
    }
}
