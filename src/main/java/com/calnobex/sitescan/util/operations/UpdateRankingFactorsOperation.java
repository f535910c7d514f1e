/*
 * Runs the shared factor-update operation over the URLs of the given project pages and, when
 * results arrive, writes each page's results into that page's popularity map. The superclass gets
 * the page URLs, a per-URL callback that does nothing and a completion callback. The completion
 * callback looks results up by each page's URL, so a page with no results keeps its current
 * values. The page count is taken once at construction, and the progress getters compare it with
 * the number of URLs that have results so far.
 */
package com.calnobex.sitescan.util.operations;

import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineSettings;
import com.calnobex.commons.application.modules.io.searchengine.data.mozapi.MozApiKeysSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.sitescan.util.RankingFactorResult;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Updates the chosen factors of the given pages of a project (see {@link UpdateFactorsCompositeOperation}); when it
 * ends, each page holds its new factor values.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class UpdateRankingFactorsOperation extends UpdateFactorsCompositeOperation {
    // Page count taken once in the constructor; it is the base that getRemainingUrlCount subtracts
    // from.
    private final int urlCount;

    public UpdateRankingFactorsOperation(WebsiteAuditorProject project, SearchEngineSettings searchEngineSettings,
                                         MozApiKeysSettings mozApiKeysSettings, Collection<WebsiteAuditorPage> pages,
                                         List<SearchEngineFactorType<? extends Comparable>> factorTypes,
                                         IProxifiedConnectionSettings connectionSettings, SearchEngineManager searchEngineManager) {
        super(connectionSettings, null, searchEngineManager, searchEngineSettings, factorTypes,
                pages.stream().map(WebsiteAuditorPage::getUrl).collect(Collectors.toList()), url -> {
                }, results -> {
                    for (WebsiteAuditorPage page : pages) {
                        // Results are keyed by URL, so two pages with the same URL both receive
                        // the same results; null means nothing was found for this page.
                        List<RankingFactorResult> pageResults = results.get(page.getUrl());
                        if (pageResults != null) {
                            pageResults.forEach(result -> result.apply(page.getPopularityMap()));
                        }
                    }
                });
        this.urlCount = pages.size();
    }

    /** The pages whose factors are updated so far. */
    public long getAnalysedUrlCount() {
        return getFactorResults().size();
    }

    /** The pages still to update. */
    public long getRemainingUrlCount() {
        // For example, 10 pages with results for 4 URLs gives 6 remaining.
        return urlCount - getAnalysedUrlCount();
    }
}
