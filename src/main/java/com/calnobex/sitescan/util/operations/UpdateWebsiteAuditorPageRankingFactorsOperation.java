/*
 * Checks the chosen factors for a single collected page by passing its URL, as a one-element list,
 * to the shared factor-update operation. When the operation completes, each result found for that
 * URL is added to the page. No search engine manager or search engine settings are passed to the
 * superclass, and the per-URL callback does nothing.
 */
package com.calnobex.sitescan.util.operations;

import com.calnobex.commons.application.modules.io.cache.FactorsCacheMap;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.searchengines.data.mozapi.IMozApiKeysSettings;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.sitescan.util.RankingFactorResult;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Checks the chosen factors of a page the older crawl collected (see {@link UpdateFactorsCompositeOperation}); the
 * values found are kept on the collected page until its project page is made.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class UpdateWebsiteAuditorPageRankingFactorsOperation extends UpdateFactorsCompositeOperation {

    public UpdateWebsiteAuditorPageRankingFactorsOperation(SiteScanOperation.FakeWebsiteAuditorPage page, WebsiteAuditorProject project,
                                                           Collection<SearchEngineFactorType<? extends Comparable>> factorTypes,
                                                           IProxifiedConnectionSettings connectionSettings,
                                                           IMozApiKeysSettings mozApiKeysSettings, FactorsCacheMap factorsCacheMap) {
        super(connectionSettings, null, null, null, factorTypes, Collections.singletonList(page.getUrl()), url -> {
        }, results -> {
            // Results are keyed by URL; null means nothing was found for this page, which is then
            // left unchanged.
            List<RankingFactorResult> pageResults = results.get(page.getUrl());
            if (pageResults != null) {
                pageResults.forEach(page::addRankingFactorResult);
            }
        });
    }
}
