package com.calnobex.websiteauditor.views.page.buildproject;

import com.calnobex.websiteauditor.controllers.page.buildproject.WebsiteAuditorSelectCompetitorPanelController;
import com.calnobex.websiteauditor.data.ImportantKeyword;

/** Counts, for a keyword of the wizard's page, the competitor pages kept in the table and all those found. */
class SelectCompetitorsHelper {
    private final SelectCompetitorsForWSAPageTable table;

    SelectCompetitorsHelper(SelectCompetitorsForWSAPageTable table, WebsiteAuditorSelectCompetitorPanelController controller) {
        this.table = table;
    }

    int getSelectedCount(ImportantKeyword keyword) {
        return table.getSelected(keyword);
    }

    int getAllCount(ImportantKeyword keyword) {
        return keyword.getCompetitorsPages().size();
    }
}
