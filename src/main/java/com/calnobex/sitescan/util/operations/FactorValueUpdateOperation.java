/*
 * Gets one factor's value for a project's domain, checking the cache first and running a one-URL
 * UpdateFactorsCompositeOperation only on a miss. The value found is stored back in the cache, and
 * a non-null value is written to the project through ProjectFactorValueUpdater. The cache, the
 * composite check and the updater are tied together only through the domain URL used as the key.
 */
package com.calnobex.sitescan.util.operations;

import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.io.cache.FactorValueCache;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.sitescan.util.RankingFactorResult;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.util.Collections;
import java.util.List;

/**
 * Checks one factor of a project's domain (as {@link UpdateFactorsCompositeOperation} checks it, on the project's
 * address; a factor it doesn't check keeps its stored value), keeps the value in the cache and hands it to the
 * updater.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class FactorValueUpdateOperation<T extends Comparable> extends IndeterminateOperation {
    private final WebsiteAuditorProject project;
    private final IProxifiedConnectionSettings connectionSettings;
    private final SearchEngineFactorType<T> factorType;
    private final ProjectFactorValueUpdater<T> updater;
    private final FactorValueCache<T> cache;

    public FactorValueUpdateOperation(WebsiteAuditorProject project, IProxifiedConnectionSettings connectionSettings,
                                      SearchEngineFactorType<T> factorType, ProjectFactorValueUpdater<T> updater,
                                      FactorValueCache<T> cache) {
        super(new CommonsStringKey("Update factor"));
        this.project = project;
        this.connectionSettings = connectionSettings;
        this.factorType = factorType;
        this.updater = updater;
        this.cache = cache;
    }

    @Override
    protected void execute() throws Exception {
        // The project's domain is both the cache key and the single URL checked.
        UnicodeURL domain = project.getDomain();
        T value = cache.get(domain);
        // A null from the cache counts as a miss, so the domain is checked again.
        if (value == null) {
            // The composite's page checks call the URL callback once per factor, so it must be a
            // non-null lambda even though nothing is done with it here.
            UpdateFactorsCompositeOperation check = new UpdateFactorsCompositeOperation(connectionSettings, null, null, null,
                    Collections.singletonList(factorType), Collections.singletonList(domain), url -> {
            });
            // The check runs within this operation, and its results are read from the composite
            // afterwards.
            check.run();
            checkStopped();
            // results is null when the page's check stored nothing, for example after it threw.
            // The loop then runs over an empty list and value stays null.
            List<RankingFactorResult> results = check.getFactorResults().get(domain);
            for (RankingFactorResult result : results == null ? Collections.<RankingFactorResult>emptyList() : results) {
                // Factor types are compared by identity; if several results match, the last one
                // wins.
                if (result.getFactorType() == factorType) {
                    value = (T) result.getValue();
                }
            }
            // The value is put in the cache even when it is null.
            cache.put(domain, value);
        }
        // Without a value the updater is not called, so the project keeps what it had.
        if (value != null) {
            updater.update(factorType, value);
        }
    }
}
