/*
 * Decides, for each search engine row of a selectable table model, whether the row counts as
 * selected. It compares the row's engine with the engine of the page the wizard controller holds.
 */
package com.calnobex.websiteauditor.controllers.page.buildproject;

import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

/**
 * Chooses, in the build wizard's search engine step, the engine the page is already set to.
 */
class SearchEngineSelectedRecord implements SelectableTableModel.IsSelectedRecord<SearchEngineType> {
    private final WebsiteAuditorSelectSearchEnginesPanelController controller;

    SearchEngineSelectedRecord(WebsiteAuditorSelectSearchEnginesPanelController controller) {
        this.controller = controller;
    }

    @Override
    public boolean isSelected(SearchEngineType searchEngineType) {
        // The page is fetched on each call, so the answer follows the controller's current page;
        // with no page, no engine is selected.
        WebsiteAuditorPage page = WebsiteAuditorSelectSearchEnginesPanelController.getPage(controller);
        // equals is called on the row's engine, so a null search engine on the page just yields
        // false.
        return page != null && searchEngineType.equals(page.getSearchEngine());
    }
}
