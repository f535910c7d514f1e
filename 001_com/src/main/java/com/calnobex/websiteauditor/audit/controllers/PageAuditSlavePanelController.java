package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.audit.views.PageAuditSlavePanelView;

/**
 * Class PageAuditSlavePanelController for website audit factor panels
 */
public class PageAuditSlavePanelController extends PanelController {
    private PageAuditSlavePanelView view;
    private PageAuditSlaveTypeCardController typeCardController;

    @Override
    protected void initController() throws Exception {
        // Explanation changes requested by the type card controller are sent back into it through
        // showExplanation.
        typeCardController = createSubController(PageAuditSlaveTypeCardController.class, controller -> {
            controller.addExplanationShowListener(value -> {
                showExplanation(value);
            });
        });
    }

    @Override
    protected LocalizedPanel createView() {
        view = new PageAuditSlavePanelView();

        // Item listeners fire on both select and deselect, so the explanation type may be set more
        // than once per switch.
        view.getDetailsButtons().addItemListener(e -> {
            showExplanation(PageAuditSlaveTypeCardController.PageAuditExplanationType.SIMPLE);
        });
        view.getCompetitorsButton().addItemListener(e -> {
            showExplanation(PageAuditSlaveTypeCardController.PageAuditExplanationType.COMPETITORS);
        });
        view.getRecommendationButton().addItemListener(e -> {
            showExplanation(PageAuditSlaveTypeCardController.PageAuditExplanationType.RECOMMENDATIONS);
        });
        return view;
    }

    @Override
    protected void refreshData() {

        PageAuditResultView auditResultView = (PageAuditResultView) ((AuditResultProvider) getProvider(AuditResultProvider.class)).getAuditResult();
        view.setFactorName(auditResultView.getDescriptionString());

        // The recommendation button appears only if at least one other view is available. The
        // first available view is selected, in the order details, competitors, recommendations.
        boolean showDetailsView = auditResultView.isShowDetailsView();
        boolean showCompetitorsView = auditResultView.isShowCompetitorsView();
        view.getDetailsButtons().setVisible(showDetailsView);
        view.getCompetitorsButton().setVisible(showCompetitorsView);
        view.getRecommendationButton().setVisible(showDetailsView || showCompetitorsView);
        if (showDetailsView) {
            view.getDetailsButtons().setSelected(true);
        } else if (showCompetitorsView) {
            view.getCompetitorsButton().setSelected(true);
        } else {
            // Reached when neither details nor competitors can be shown, so a hidden button is
            // selected and recommendations become the active explanation.
            view.getRecommendationButton().setSelected(true);
        }
    }

    private void showExplanation(PageAuditSlaveTypeCardController.PageAuditExplanationType type) {
        typeCardController.setExplanationType(type);
    }
}
