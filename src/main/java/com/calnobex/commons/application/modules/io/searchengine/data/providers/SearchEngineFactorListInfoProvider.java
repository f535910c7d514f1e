package com.calnobex.commons.application.modules.io.searchengine.data.providers;

import com.calnobex.factors.SearchEngineFactorType;

import java.util.List;

/** Holds the factors an operation (a crawl, an update) collects. */
public interface SearchEngineFactorListInfoProvider {

    List<SearchEngineFactorType<? extends Comparable>> getSearchEngineFactorTypeList();

    void setSearchEngineFactorTypeList(List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypes);
}
