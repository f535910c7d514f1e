package com.calnobex.sitescan.controllers.newproject;

import com.calnobex.commons.io.searchengine.data.providers.UseSearchEngineFactorListInfoProvider;
import com.calnobex.sitescan.controllers.SiteScanSelectRankingFactorsPanelController;

/**
 * The factors a new project's crawl collects; the preferred factors are those of the wizard's project (shown by the
 * wizard where it can show them).
 */
public class SiteScanNewProjectSelectRankingFactorsPanelController extends SiteScanSelectRankingFactorsPanelController {

    @Override
    protected void addPreferredRankingFactors() {
        UseSearchEngineFactorListInfoProvider provider = getProvider(UseSearchEngineFactorListInfoProvider.class);
        if (provider != null) {
            provider.showPreferredSearchEngineFactorsSettings();
        }
        invalidateData();
    }
}
