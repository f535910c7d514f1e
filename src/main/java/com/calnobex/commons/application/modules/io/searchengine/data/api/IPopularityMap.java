package com.calnobex.commons.application.modules.io.searchengine.data.api;

import com.calnobex.factors.SearchEngineFactorType;

/**
 * The factor values collected for a page or a domain, by factor type.
 */
public interface IPopularityMap {

    <T> ISearchEngineFactor<T> getFactor(SearchEngineFactorType<?> factorType);
}
