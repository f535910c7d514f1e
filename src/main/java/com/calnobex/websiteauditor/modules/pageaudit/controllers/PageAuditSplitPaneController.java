/*
 * Splits the page audit horizontally, giving 30% to the factor tabs and the rest to the chosen
 * factor's card. A single listener object is moved from one factors panel to the next as tabs
 * switch. It refreshes the right card whenever the active panel changes or reports a new audit
 * result. getAuditResult reads the selected factor's result from whichever factors panel is
 * active.
 */
package com.calnobex.websiteauditor.modules.pageaudit.controllers;

import com.calnobex.commons.mvc.controllers.SplitPaneController;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.pageaudit.factor.controllers.PageAuditFactorCardController;
import com.calnobex.websiteauditor.modules.pageaudit.factorschooser.commons.controllers.PageAuditFactorsPanelController;
import com.calnobex.websiteauditor.modules.pageaudit.factorschooser.commons.controllers.PageAuditFactorsTabController;

import javax.swing.JSplitPane;

public class PageAuditSplitPaneController extends SplitPaneController<PageAuditFactorsTabController, PageAuditFactorCardController> implements AuditResultProvider<PageAuditResultView> {


    /**
     * Held as one instance so the same reference can later be removed from a panel; a fresh lambda
     * each time would never match on removal.
     */
    private PageAuditFactorsPanelController.PageAuditResultChangedListener factorsChangedListener = () -> getRightBottomController().refreshData();

    public PageAuditSplitPaneController() {
        super(0.3, JSplitPane.HORIZONTAL_SPLIT, PageAuditFactorsTabController.class, PageAuditFactorCardController.class);
    }

    @Override
    protected void initController() {
        super.initController();
        // On each switch the listener leaves the previous panel (there is none on the first
        // switch) and joins the new one. It then fires once so the right card shows the new
        // panel's selection at once.
        getLeftTopController().addSwitchControllersListener((previous, currently) -> {
            if (previous != null) {
                ((PageAuditFactorsPanelController) previous).removePageAuditResultChangedListener(factorsChangedListener);
            }
            ((PageAuditFactorsPanelController) currently).addPageAuditResultChangedListener(factorsChangedListener);
            factorsChangedListener.changed();
        });
        // the first factors panel is active before the listener above is added
        PageAuditFactorsPanelController active = getLeftTopController().getPageAuditFactorsPanelController();
        if (active != null) {
            // Removing before adding leaves at most one registration, even if this panel already
            // holds the listener.
            active.removePageAuditResultChangedListener(factorsChangedListener);
            active.addPageAuditResultChangedListener(factorsChangedListener);
        }
    }

    @Override
    public PageAuditResultView getAuditResult() {
        // Follows the active tab, so the result changes when the user switches between factor
        // tabs.
        return getLeftTopController().getPageAuditFactorsPanelController().getSelectedAudiResultView();
    }

    @Override
    protected void refreshData() {

    }
}
