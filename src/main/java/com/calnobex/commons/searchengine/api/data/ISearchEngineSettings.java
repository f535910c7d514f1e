package com.calnobex.commons.searchengine.api.data;

import com.calnobex.commons.searchengine.api.SearchEngineType;

/** Search engine settings. */
public interface ISearchEngineSettings {
    /**
     * The address of the engine's result page, which takes the query as its q parameter; null when
     * none is set and the engine cannot be queried.
     */
    String getSearchUrl(SearchEngineType type);
}
