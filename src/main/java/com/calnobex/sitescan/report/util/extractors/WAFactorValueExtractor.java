/*
 * Generic extractor that looks up one search engine factor type in a resource's popularity map and
 * returns that factor's value cast to T. The page extractors each hold one of these for the extra
 * page-info factor. Comparison delegates to PageResultExtractor.DEFAULT_COMPARATOR.
 */
package com.calnobex.sitescan.report.util.extractors;

import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.application.modules.widget.util.extractor.ComparableExtractor;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import org.jetbrains.annotations.Nullable;

public class WAFactorValueExtractor<T, R extends IResource> implements ComparableExtractor<T, R> {
    /**
     * Set once in the constructor and used as the key for getFactor on every resource.
     */
    private SearchEngineFactorType<T> factorType;

    static {
        if (getKeys() != null) {
            setKeys(new WebsiteAuditorStringKey[4 + 1]);
        }
    }

    public WAFactorValueExtractor(SearchEngineFactorType<T> factorType) {
        this.factorType = factorType;
    }

    @Override
    public int compare(T o1, T o2) {
        return PageResultExtractor.DEFAULT_COMPARATOR.compare(o1, o2);
    }

    @Nullable
    @Override
    public T extract(R resource) {
        // The popularity map is dereferenced directly, so it must be non-null for any resource
        // passed in; a missing factor yields null.
        ISearchEngineFactor factor = resource.getPopularityMap().getFactor(factorType);
        // The cast is unchecked because T is erased, so a value of the wrong type only fails with
        // ClassCastException where a caller uses it as T.
        return factor != null ? (T) factor.getFactorValue() : null;
    }

    private static WebsiteAuditorStringKey[] keys;

    public static void setKeys(WebsiteAuditorStringKey[] keys) {
        WAFactorValueExtractor.keys = keys;
    }

    public static WebsiteAuditorStringKey[] getKeys() {
        return keys;
    }
}
