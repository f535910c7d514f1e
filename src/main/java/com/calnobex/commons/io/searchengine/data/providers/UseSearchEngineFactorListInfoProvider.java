package com.calnobex.commons.io.searchengine.data.providers;

import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineFactorList;

/** Gives a project wizard's factors to collect and search engine settings, and shows the preferred factors. */
public interface UseSearchEngineFactorListInfoProvider {

    SearchEnginesAPIKeys getSearchEnginesSettings();

    UseSearchEngineFactorList getUseSearchEngineFactorList();

    void showPreferredSearchEngineFactorsSettings();
}
