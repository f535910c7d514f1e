package com.calnobex.commons.application.modules.io.searchengine.controllers;

import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;

/** Gives which search engines may be chosen, and which are offered first. */
public interface SearchEngineAcceptorProvider {

    SearchEngineAcceptor getSearchEngineAcceptor();

    SearchEngineAcceptor getPreferredSearchEngineAcceptor();
}
