/*
 * Page audit panel limited to technical factors. It builds the view without the first-view variant
 * flag and hosts a split-pane child. Filter changes redraw only the split pane's left-top factors
 * panel. Content invalidation goes to the whole split pane.
 */
package com.calnobex.websiteauditor.modules.pageaudit.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.sitescan.modules.siteaudit.view.AuditStatusTypeToggleButton;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorSection;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.views.PageAuditPanelView;
import com.calnobex.websiteauditor.modules.pageaudit.factorschooser.technicalfactors.controllers.PageAuditTechnicalFactorsPanelController;

import java.awt.event.ActionListener;

public class PageTechAuditPanelController extends AbstractPageAuditPanelController {
    private PageTechAuditSplitPaneController splitPaneController;

    @Override
    protected LocalizedPanel createView() {
        view = new PageAuditPanelView(false);
        ActionListener l = e -> onFilterChanged();
        for (AuditStatusTypeToggleButton button : view.getAuditStatusToggleButtons()) {
            button.addActionListener(l);
        }

        return view;
    }

    @Override
    protected void initController() throws Exception {
        // onFilterChanged and invalidateContent dereference this field, so they rely on
        // initController having run.
        splitPaneController = addChildContainerHandler(PageTechAuditSplitPaneController.class, c -> view.addPageAuditSplitContainer(c));
    }

    @Override
    protected void onFilterChanged() {
        // Assumes the left-top child is the technical factors panel; any other type throws
        // ClassCastException.
        PageAuditTechnicalFactorsPanelController technicalFactors = (PageAuditTechnicalFactorsPanelController) splitPaneController.getLeftTopController();
        technicalFactors.invalidateData();
    }

    @Override
    protected void invalidateContent() {
        splitPaneController.invalidateData();
    }

    @Override
    protected boolean showsFactorType(PageAuditFactorType factorType) {
        // Only factors in the TECHNICAL_FACTORS section add to the button counts.
        return factorType.getFactorCategory().getFactorSection() == PageAuditFactorSection.TECHNICAL_FACTORS;
    }
}
