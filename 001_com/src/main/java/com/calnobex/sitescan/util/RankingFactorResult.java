package com.calnobex.sitescan.util;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.factors.SearchEngineFactorType;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class RankingFactorResult<T extends Comparable> {
    private final SearchEngineFactorType<T> factorType;
    @Getter
    private final T value;

    public void apply(PopularityMap popularityMap) {
        popularityMap.put(factorType, new SearchEngineFactor(popularityMap, factorType, value));
    }

    public SearchEngineFactorType<T> getFactorType() {
        return  factorType;
    }

}
