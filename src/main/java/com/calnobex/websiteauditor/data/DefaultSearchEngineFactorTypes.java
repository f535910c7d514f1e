/*
 * Builds, at construction, a list of ten factor types from SearchEngineFactorsList in a fixed
 * order, from the HTTP response code through to page rank.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;

import java.util.ArrayList;

/**
 * The page factors a new project collects: what the crawl of a site reads of each page.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DefaultSearchEngineFactorTypes extends ArrayList<SearchEngineFactorType<? extends Comparable>> {

    // As an ArrayList, each new instance is a separate list that callers can change without
    // affecting other instances; consumers iterate the factors in the order they are added here.
    public DefaultSearchEngineFactorTypes() {
        add(SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE);
        add(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
        add(SearchEngineFactorsList.CONTENT_TYPE_FACTOR_TYPE);
        add(SearchEngineFactorsList.SIZE_PAGE_INFO_FACTOR_TYPE);
        add(SearchEngineFactorsList.LAST_MODIFIED_FACTOR_TYPE);
        add(SearchEngineFactorsList.ROBOTS_FACTOR_TYPE);
        add(SearchEngineFactorsList.HREFLANG_FACTOR_TYPE);
        add(SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE);
        add(SearchEngineFactorsList.EXTERNAL_LINKS_FACTOR_TYPE);
        add(SearchEngineFactorsList.BLEX_PAGE_RANK);
    }
}
