package com.calnobex.commons.application.modules.io.cache;

import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.io.cache.FactorValueCache;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.factors.SearchEngineFactorType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The factor value caches of an operation, one a factor, made when first asked for. */
public class FactorsCacheMap {
    private final ISearchEngineSettings searchEngineSettings;
    private final SearchEngineManager searchEngineManager;
    private final Map<SearchEngineFactorType<?>, FactorValueCache<?>> caches = new ConcurrentHashMap<>();

    public FactorsCacheMap(ISearchEngineSettings searchEngineSettings, SearchEngineManager searchEngineManager) {
        this.searchEngineSettings = searchEngineSettings;
        this.searchEngineManager = searchEngineManager;
    }

    /** @param perDomain whether the factor's value belongs to a whole domain (one value for all its pages) */
    @SuppressWarnings("unchecked")
    public <T> FactorValueCache<T> getOrCreateFactorCache(SearchEngineFactorType<T> factorType, boolean perDomain) {
        return (FactorValueCache<T>) caches.computeIfAbsent(factorType, type -> new FactorValueCache<T>(perDomain));
    }
}
