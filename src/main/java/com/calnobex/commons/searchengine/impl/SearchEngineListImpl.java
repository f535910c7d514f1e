package com.calnobex.commons.searchengine.impl;

import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** The search engines the program knows, to choose from by an acceptor. */
public class SearchEngineListImpl extends SearchEngineList {

    private static final SearchEngineListImpl INSTANCE = new SearchEngineListImpl();

    private final List<SearchEngineType> types = Collections.singletonList(GOOGLE);

    public static SearchEngineListImpl getInstance() {
        return INSTANCE;
    }

    /** @return the known engines the acceptor accepts, in the list's order */
    public List<SearchEngineType> getSupportedSearchEngineTypes(SearchEngineAcceptor acceptor) {
        return types.stream().filter(acceptor::accept).collect(Collectors.toList());
    }
}
