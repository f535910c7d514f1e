/*
 * One shared instance builds a new SearchEngine on each call, taking the type's address from the
 * settings.
 */
package com.calnobex.commons.searchengine.api;

import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;

/** The search engines the program knows. */
public class SearchEngineList {
    public static final SearchEngineType GOOGLE = new SearchEngineType("Google");

    private static final SearchEngineList INSTANCE = new SearchEngineList();

    public static SearchEngineList getInstance() {
        return INSTANCE;
    }

    public SearchEngine get(ISearchEngineSettings settings, SearchEngineType type) {
        // Null settings give an engine with no address, whose getQueryUrl returns null.
        return new SearchEngine(type, settings == null ? null : settings.getSearchUrl(type));
    }
}
