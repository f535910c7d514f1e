/*
 * Splits the view vertically, giving 40% to the keywords master on top and the rest to the
 * competitor data card below. As a TargetKeywordProvider it gives the panels below it two things:
 * the keyword selected in the master, and the competitors of the page from the
 * WebsiteAuditorPageProvider. It keeps no state of its own, and refreshData does nothing.
 */
package com.calnobex.websiteauditor.modules.pageaudit.factor.competitors.controllers;

import com.calnobex.commons.application.controllers.masterslave.MasterSlaveSplitPanelController;
import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.audit.data.TargetKeywordProvider;

import javax.swing.JSplitPane;

/**
 * The competitors' view of a keyword factor: the page's target keywords in the factor's tag above, and below how the
 * page's competitors use the keyword chosen there.
 */
public class CompetitorsSplitPanelController extends MasterSlaveSplitPanelController<ImportantKeywordsStatisticsPanelController, CompetitorsDataCardController>
        implements TargetKeywordProvider {

    public CompetitorsSplitPanelController() {
        super(0.4, JSplitPane.VERTICAL_SPLIT, ImportantKeywordsStatisticsPanelController.class, CompetitorsDataCardController.class);
    }

    @Override
    protected void refreshData() {
    }

    @Override
    public String getTargetKeyword() {
        // Reads the master's current selection on each call, so the answer changes with that
        // selection.
        return getMasterController().getSelectedKeyword();
    }

    @Override
    public Iterable<? extends IAuditPage> getCompetitors() {
        WebsiteAuditorPage page = getNotNullProvider(WebsiteAuditorPageProvider.class).getWebsiteAuditorPage();
        // Returns null rather than an empty list when no page is shown, so callers must check for
        // it.
        return page == null ? null : page.getCompetitors();
    }
}
