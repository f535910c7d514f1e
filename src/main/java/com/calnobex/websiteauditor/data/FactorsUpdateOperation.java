/*
 * Wraps one UpdateFactorsCompositeOperation as the only sub-operation of a named composite. It is
 * set up from the rebuild task's connection settings, search engine manager and settings, and
 * limited to the page's own URL. Results arrive in a callback that moves to the Swing dispatch
 * thread before writing each factor result into the page's popularity map.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.sitescan.util.RankingFactorResult;
import com.calnobex.sitescan.util.operations.UpdateFactorsCompositeOperation;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collections;
import java.util.List;

/**
 * The factor step of the older page rebuild: checks the page's ranking factors (see
 * {@link UpdateFactorsCompositeOperation}) and stores each value found in the page's factor map.
 */
class FactorsUpdateOperation extends ConcurrentCompositeOperation {

    FactorsUpdateOperation(RebuildWebsiteAuditorPageTask task, List<SearchEngineFactorType<? extends Comparable>> factors, WebsiteAuditorPage page) {
        super(new WebsiteAuditorStringKey("Update factors"));
        // The task's settings go on only when they also implement IFactorSettings; otherwise null
        // is passed in their place.
        ISearchEngineSettings settings = RebuildWebsiteAuditorPageTask.getSearchEngineSettings(task);
        // The per-URL consumer does nothing; only the final results callback writes to the page.
        addSubOperation(new UpdateFactorsCompositeOperation(RebuildWebsiteAuditorPageTask.getConnectionSettings(task), null,
                RebuildWebsiteAuditorPageTask.getSearchEngineManager(task), settings instanceof IFactorSettings ? (IFactorSettings) settings : null,
                factors, Collections.singletonList(page.getPageUrl()), url -> {
        }, results -> ThreadSafeUtil.runInDispatchThread(() -> {
            // Results are looked up by the page URL; if the map has no entry for it, the empty
            // default list means no factor is applied.
            for (RankingFactorResult result : results.getOrDefault(page.getPageUrl(), Collections.<RankingFactorResult>emptyList())) {
                // Each result applies itself to the popularity map, and because this runs in
                // runInDispatchThread, the map is changed only on the event dispatch thread.
                result.apply(page.getPopularityMap());
            }
        })));
    }
}
