/*
 * Shows the details of the audit result picked elsewhere: the factor's description and its status
 * label, with a details card and a recommendation panel placed inside. initController makes the
 * two sub controllers and gives each a SubViewPlacer whose boolean picks the slot for its view.
 * Placing waits until this panel's view exists. refreshData reads the selected result from the
 * nearest ContentAuditResultProvider and copies its description and status into the view's labels.
 */
package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResult;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResultProvider;
import com.calnobex.websiteauditor.contentoptimization.views.ContentAuditResultDetailsPanelView;

import java.util.function.Consumer;

public class ContentAuditResultDetailsPanelController extends PanelController {

    /**
     * Set only by createView; refreshData and SubViewPlacer both use it, so they depend on the
     * view having been made.
     */
    private ContentAuditResultDetailsPanelView detailsView;

    @Override
    protected LocalizedPanel createView() {
        detailsView = new ContentAuditResultDetailsPanelView();
        return detailsView;
    }

    @Override
    protected void initController() throws Exception {
        // true puts this controller's view into the details slot; the recommendation controller
        // below gets false.
        createSubController(ContentAuditDetailsCardController.class, new SubViewPlacer(this, true));
        createSubController(ContentAuditRecommendationPanelController.class, new SubViewPlacer(this, false));
    }

    @Override
    protected void refreshData() throws Exception {
        ContentAuditResultProvider provider = (ContentAuditResultProvider) getProvider(ContentAuditResultProvider.class);

        // Checked only when assertions are on; otherwise a null provider throws a
        // NullPointerException on the next call.
        assert provider != null;

        ContentAuditResult contentAuditResult = provider.getContentAuditResult();

        // With no result selected and assertions off, the next line throws a NullPointerException.
        assert contentAuditResult != null;

        PageAuditResultView auditResultView = contentAuditResult.getPageAuditResultView();

        detailsView.getSelectedAuditFactorLabel().setText(auditResultView.getDescriptionString());
        detailsView.getContentAuditStatusLabel().setAuditStatusType(contentAuditResult.getContentAuditStatus(), false);
    }

    /** Puts a sub panel's view into this panel once it is made: the details card, or the recommendation. */
    private static class SubViewPlacer implements Consumer<PanelController> {
        private final ContentAuditResultDetailsPanelController controller;
        private final boolean details;

        SubViewPlacer(ContentAuditResultDetailsPanelController controller, boolean details) {
            this.controller = controller;
            this.details = details;
        }

        @Override
        public void accept(PanelController subController) {
            // Deferred through runWhenViewMade so detailsView is set before it is used, whichever
            // of the two panels is made first.
            controller.runWhenViewMade(() -> {
                if (details) {
                    controller.detailsView.setDetailsComponent(subController.getView());
                } else {
                    controller.detailsView.setRecommendationComponent(subController.getView());
                }
            });
        }
    }
}
