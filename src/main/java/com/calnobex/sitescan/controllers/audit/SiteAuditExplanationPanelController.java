/*
 * Drives the explanation area for one audit result: a header with the factor's description, a
 * details toggle, a recommendation toggle, and a card sub-controller that swaps the explanation
 * content. The toggles' item listeners are built in createView with this controller and reach back
 * through the static selectExplanationType and getView bridges. A selection switches the card and
 * then makes the site audit panel recheck its quick filter. refreshData decides from the current
 * result whether the details mode is offered at all.
 */
package com.calnobex.sitescan.controllers.audit;

import com.calnobex.auditcommon.views.IAuditResultView;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.sitescan.modules.siteaudit.controller.SiteAuditExplanationCardController;
import com.calnobex.sitescan.modules.siteaudit.controller.SiteAuditExplanationCardController.SiteAuditExplanationType;
import com.calnobex.sitescan.modules.siteaudit.controller.SiteAuditPanelController;
import com.calnobex.sitescan.views.audit.SiteAuditExplanationPanelView;

public class SiteAuditExplanationPanelController extends PanelController {

    private SiteAuditExplanationPanelView view;
    /**
     * Created by initController and null before that, a case getCustomizableTableInfoProvider
     * checks for.
     */
    private SiteAuditExplanationCardController cardController;

    @Override
    protected LocalizedPanel createView() {
        view = new SiteAuditExplanationPanelView();
        view.getDetailsButtons().addItemListener(new DetailsButtonItemListener(this));
        view.getRecommendationButton().addItemListener(new RecommendationButtonItemListener(this));
        return view;
    }

    @Override
    protected void initController() {
        cardController = (SiteAuditExplanationCardController)createSubController(SiteAuditExplanationCardController.class, new ExplanationCardViewProvider(this));
    }

    private void selectExplanationType(SiteAuditExplanationType explanationType) {
        cardController.setSiteAuditExplanationType(explanationType);
        ((SiteAuditPanelController)getProvider(SiteAuditPanelController.class)).checkQuickFilter();
    }

    @Override
    protected void refreshData() throws Exception {
        IAuditResultView resultView = ((AuditResultProvider)getProvider(AuditResultProvider.class)).getAuditResult();
        // Without a details view, the recommendation toggle is selected and then hidden along with
        // the details toggle, leaving recommendation as the chosen mode with no visible switch.
        if(resultView.isShowDetailsView()) {
            view.getDetailsButtons().setVisible(true);
            view.getDetailsButtons().setSelected(true);
            view.getRecommendationButton().setVisible(true);
        } else {
            view.getDetailsButtons().setVisible(false);
            view.getRecommendationButton().setSelected(true);
            view.getRecommendationButton().setVisible(false);
        }
        view.setFactorName(resultView.getDescriptionString());
    }

    /**
     * Returns null unless the result offers a details view, the card controller exists and the
     * card's active controller implements CustomizableTableInfoProvider, as
     * SiteAuditBrokenLinksDetailsPanelController does.
     */
    public CustomizableTableInfoProvider getCustomizableTableInfoProvider() {
        CustomizableTableInfoProvider infoProvider = null;
        IAuditResultView resultView = ((AuditResultProvider)getProvider(AuditResultProvider.class)).getAuditResult();
        if(resultView.isShowDetailsView() && cardController != null) {
            PresentationController presentationController = cardController.getActiveController();
            if(presentationController instanceof CustomizableTableInfoProvider) {
                infoProvider = (CustomizableTableInfoProvider)presentationController;
            }
        }
        return infoProvider;
    }

    /**
     * Package-visible static bridges into private state for the button listeners, which sit in
     * this package since they are used without an import.
     */
    static void selectExplanationType(SiteAuditExplanationPanelController controller,
            SiteAuditExplanationType explanationType) {
        controller.selectExplanationType(explanationType);
    }

    static SiteAuditExplanationPanelView getView(SiteAuditExplanationPanelController controller) {
        return controller.view;
    }

}
