package com.calnobex.commons.application.modules.io.searchengine.controllers;

import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.List;

/** Gives and changes the search engines a project works with: those it uses and the custom (regional) ones. */
public interface UseSearchEngineListInfoProvider {

    List<SearchEngineType> getUseSearchEngineList();

    List<SearchEngineType> getRegionSearchEngineList();

    void addCustomSE(SearchEngineType se);

    void removeCustomSE(SearchEngineType se);

    void addUsedSE(SearchEngineType se);

    void setAllUsedSE(Iterable<SearchEngineType> types);

    void removeUsedSE(SearchEngineType se);
}
