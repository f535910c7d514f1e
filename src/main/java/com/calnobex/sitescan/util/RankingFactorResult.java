/*
 * Pairs a search engine factor type with its value, so the pair can later be written into a
 * PopularityMap.
 */
package com.calnobex.sitescan.util;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.factors.SearchEngineFactorType;

import lombok.Getter;

public class RankingFactorResult<T extends Comparable> {
    private final SearchEngineFactorType<T> factorType;
    @Getter
    private final T value;

    public RankingFactorResult(SearchEngineFactorType<T> factorType, T value) {
        this.factorType = factorType;
        this.value = value;
    }

    /**
     * Builds a SearchEngineFactor from the map itself, the type and the value, and puts it in the
     * map under the factor type.
     */
    public void apply(PopularityMap popularityMap) {
        popularityMap.put(factorType, new SearchEngineFactor(popularityMap, factorType, value));
    }

    public SearchEngineFactorType<T> getFactorType() {
        return  factorType;
    }

}
