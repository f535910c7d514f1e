package com.calnobex.sitescan.util.operations;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.factors.SearchEngineFactorType;

public class SiteScanOperation$RankingFactorResult<T extends Comparable> {

    private SearchEngineFactorType<T> factorType;
    private T value;

    public SiteScanOperation$RankingFactorResult(SearchEngineFactorType<T> factorType,
                               T value) {
        this.factorType = factorType;
        this.value = value;
    }

    public void apply(PopularityMap popularityMap) {
        popularityMap.put(factorType, new SearchEngineFactor(popularityMap,
                factorType, value));
    }

    public SearchEngineFactorType<T> getFactorType() {
        return factorType;
    }

    public T getValue() {
        return value;
    }
}
