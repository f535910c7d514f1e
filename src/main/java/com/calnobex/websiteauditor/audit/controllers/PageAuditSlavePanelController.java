/*
 * Shows the selected factor's name and toggle buttons for details, competitors and recommendation,
 * and forwards the chosen view to the type card controller placed in the details area. On refresh
 * it shows only the buttons the result supports and selects one of them. That selection fires the
 * button's item listener, which switches the type card.
 */
package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.audit.views.PageAuditSlavePanelView;
import com.calnobex.websiteauditor.modules.pageaudit.factor.controllers.PageAuditFactorViewCardController.PageAuditFactorView;

/**
 * Class PageAuditSlavePanelController for website audit factor panels
 */
public class PageAuditSlavePanelController extends PanelController {
    private PageAuditSlavePanelView view;
    /**
     * Created in initController; showExplanation uses it without a null check.
     */
    private PageAuditSlaveTypeCardController typeCardController;

    @Override
    protected void initController() throws Exception {
        // The type card's view goes into the panel's details area.
        typeCardController = addChildContainerHandler(PageAuditSlaveTypeCardController.class, container -> view.addDetailsContainer(container));
    }

    @Override
    protected LocalizedPanel createView() {
        view = new PageAuditSlavePanelView();

        // The listeners ignore the event's state change, so a deselection event also calls
        // showExplanation with that button's view.
        view.getDetailsButtons().addItemListener(e -> {
            showExplanation(PageAuditFactorView.DETAILS);
        });
        view.getCompetitorsButton().addItemListener(e -> {
            showExplanation(PageAuditFactorView.COMPETITORS);
        });
        view.getRecommendationButton().addItemListener(e -> {
            showExplanation(PageAuditFactorView.RECOMMENDATION);
        });
        return view;
    }

    @Override
    protected void refreshData() {

        PageAuditResultView auditResultView = (PageAuditResultView) ((AuditResultProvider) getProvider(AuditResultProvider.class)).getAuditResult();
        view.setFactorName(auditResultView.getDescriptionString());

        boolean showDetailsView = auditResultView.isShowDetailsView();
        boolean showCompetitorsView = auditResultView.isShowCompetitorsView();
        view.getDetailsButtons().setVisible(showDetailsView);
        view.getCompetitorsButton().setVisible(showCompetitorsView);
        // The recommendation button is shown only when details or competitors are available. When
        // neither is, all three stay hidden, yet the recommendation button is still selected
        // below.
        view.getRecommendationButton().setVisible(showDetailsView || showCompetitorsView);
        // Selection priority is details, then competitors, then recommendation. For example, a
        // result showing only competitors selects the competitors button.
        if (showDetailsView) {
            view.getDetailsButtons().setSelected(true);
        } else if (showCompetitorsView) {
            view.getCompetitorsButton().setSelected(true);
        } else {
            view.getRecommendationButton().setSelected(true);
        }
    }

    private void showExplanation(PageAuditFactorView type) {
        // Only forwards the view type; the type card controller decides what is shown for it.
        typeCardController.setExplanationType(type);
    }
}
