/*
 * Specialises the shared search-engine factor selection panel so that the chosen factor types are
 * stored on the SearchEngineFactorListInfoProvider. Its selection test accepts every factor type.
 */
package com.calnobex.websiteauditor.controllers.page.buildproject;

import com.calnobex.commons.application.modules.io.searchengine.controllers.SelectSearchEnginesFactorsPanelController;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineFactorListInfoProvider;

import java.util.List;

public class WebsiteAuditorSelectSearchEnginesFactorsPanelController extends SelectSearchEnginesFactorsPanelController {
    public WebsiteAuditorSelectSearchEnginesFactorsPanelController() {
        super(false);
    }

    protected void collectSelectedSearchEngines(List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypes) {
        // The provider is looked up on each call rather than kept in a field.
        SearchEngineFactorListInfoProvider provider = (SearchEngineFactorListInfoProvider) getProvider(SearchEngineFactorListInfoProvider.class);

        // The collected list goes straight to the provider, with no filtering done here.
        provider.setSearchEngineFactorTypeList(searchEngineFactorTypes);
    }

    protected boolean testSelection(SearchEngineFactorType<?> searchEngineFactorType, boolean linkPopularityEnabled, boolean on) {
        // Returns true for every factor type whatever linkPopularityEnabled and on hold, so
        // neither flag changes the outcome in this panel.
        return true;
    }
}
