/*
 * Shows one audit factor with a switchable main view and a recommendation section under it.
 * createView builds the panel and wires the details, competitors and tag buttons to setFactorView.
 * initController then attaches the child view-card and recommendation-card controllers to the
 * panel's containers, so both fields must be set before refreshData runs or a button is pressed.
 * refreshData reads the factor's result, decides which buttons to show and picks the starting
 * view. setFactorView hides the recommendation section whenever the main view is the
 * recommendation itself.
 */
package com.calnobex.websiteauditor.modules.pageaudit.factor.controllers;

import com.calnobex.commons.gui.errorproof.ErrorProofItemListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.modules.audit.controllers.pagespeed.PageAuditRecommendationNotScrollableCardController;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.pageaudit.factor.views.PageAuditFactorViewPanelView;

public class PageAuditFactorPanelController extends PanelController {

    private PageAuditFactorViewCardController viewCardController;
    private PageAuditRecommendationNotScrollableCardController recommendationCardController;
    private PageAuditFactorViewPanelView viewPanel;

    @Override
    protected LocalizedPanel createView() {
        viewPanel = new PageAuditFactorViewPanelView();

        viewPanel.getDetailsButtons().addItemListener(ErrorProofItemListener.createSelectListener(() -> setFactorView(PageAuditFactorViewCardController.PageAuditFactorView.DETAILS)));
        viewPanel.getCompetitorsButton().addItemListener(ErrorProofItemListener.createSelectListener(() -> setFactorView(PageAuditFactorViewCardController.PageAuditFactorView.COMPETITORS)));
        viewPanel.getTagButton().addItemListener(ErrorProofItemListener.createSelectListener(() -> setFactorView(PageAuditFactorViewCardController.PageAuditFactorView.TAG)));

        return viewPanel;
    }

    @Override
    protected void initController() throws Exception {
        viewCardController = addChildContainerHandler(PageAuditFactorViewCardController.class, container -> viewPanel.addDetailsContainer(container));
        // the factor's explanation with its re-check stays in reach below a view that is not the explanation itself
        recommendationCardController = addChildContainerHandler(PageAuditRecommendationNotScrollableCardController.class,
                container -> viewPanel.addRecommendationContainer(container));
    }

    @Override
    protected void refreshData() {
        final AuditResultProvider auditResultProvider = getNotNullProvider(AuditResultProvider.class);

        PageAuditResultView pageAuditResultView = (PageAuditResultView) auditResultProvider.getAuditResult();
        boolean hasDetails = pageAuditResultView.isShowDetailsView();
        boolean hasCompetitors = pageAuditResultView.isShowCompetitorsView();

        // The three toggle buttons appear only when both details and competitors exist; with just
        // one of them there is nothing to switch between. Example: details true and competitors
        // false gives hidden buttons and a fixed DETAILS view.
        boolean containsBoth = hasDetails && hasCompetitors;
        viewPanel.getDetailsButtons().setVisible(containsBoth);
        viewPanel.getCompetitorsButton().setVisible(containsBoth);
        viewPanel.getTagButton().setVisible(containsBoth);

        if (hasCompetitors) {
            viewPanel.setTagName(pageAuditResultView.getPageAuditFactorType());
        }

        // Details takes priority over competitors when both exist. The matching button is selected
        // before the view is set, so the toggle and the card agree.
        if (hasDetails) {
            viewPanel.getDetailsButtons().setSelected(true);
            setFactorView(PageAuditFactorViewCardController.PageAuditFactorView.DETAILS);
            return;
        }

        if (hasCompetitors) {
            viewPanel.getCompetitorsButton().setSelected(true);
            setFactorView(PageAuditFactorViewCardController.PageAuditFactorView.COMPETITORS);
            return;
        }

        // With neither view available, the main card shows the recommendation and setFactorView
        // hides the separate recommendation section.
        setFactorView(PageAuditFactorViewCardController.PageAuditFactorView.RECOMMENDATION);
    }

    private void setFactorView(PageAuditFactorViewCardController.PageAuditFactorView view) {
        viewCardController.setPageAuditFactorView(view);
        boolean belowView = view != PageAuditFactorViewCardController.PageAuditFactorView.RECOMMENDATION;
        recommendationCardController.getView().setVisible(belowView);
        // The recommendation card is marked for reload only when it is shown, so a hidden section
        // does no refresh work.
        if (belowView) {
            recommendationCardController.invalidateData();
        }
    }
}
