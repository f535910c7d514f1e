/*
 * Keeps which view of the chosen factor is selected and shows the card linked to it. Each enum
 * constant carries its card class, so a new view only needs a new constant with its card. The
 * choice starts at RECOMMENDATION and stays the same across refreshes, which show the same card
 * again.
 */
package com.calnobex.websiteauditor.modules.pageaudit.factor.controllers;

import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.websiteauditor.modules.audit.controllers.PageAuditRecommendationCardController;
import com.calnobex.websiteauditor.modules.pageaudit.factor.competitors.controllers.CompetitorsSplitPanelController;
import com.calnobex.websiteauditor.modules.pageaudit.factor.details.controllers.PageAuditDetailsCardController;
import com.calnobex.websiteauditor.modules.pageaudit.factor.tag.controllers.PageAuditTagCardController;

/** Shows one view of the chosen factor: its details, its competitors, its tag or its recommendation. */
public class PageAuditFactorViewCardController extends CardController {

    /** The views of a factor, each with the card that shows it. */
    public enum PageAuditFactorView {
        DETAILS(PageAuditDetailsCardController.class),
        COMPETITORS(CompetitorsSplitPanelController.class),
        TAG(PageAuditTagCardController.class),
        RECOMMENDATION(PageAuditRecommendationCardController.class);

        /**
         * The card that showCard switches to when this view is chosen.
         */
        private final Class<? extends PresentationController> cardClass;

        PageAuditFactorView(Class<? extends PresentationController> cardClass) {
            this.cardClass = cardClass;
        }
    }

    /**
     * The view shown until setPageAuditFactorView is first called.
     */
    private PageAuditFactorView factorView = PageAuditFactorView.RECOMMENDATION;

    public void setPageAuditFactorView(PageAuditFactorView factorView) {
        this.factorView = factorView;
        // Shows the card at once; the stored field lets later refreshData calls show it again.
        showCard(factorView.cardClass);
    }

    public PageAuditFactorView getPageAuditFactorView() {
        return factorView;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void refreshData() {
        // Shows the stored view again, so a refresh keeps the user's choice instead of switching
        // to another card.
        showCard(factorView.cardClass);
    }
}
