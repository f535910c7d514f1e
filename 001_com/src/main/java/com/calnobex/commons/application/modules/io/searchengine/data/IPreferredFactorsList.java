package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.factors.SearchEngineFactorType;

import java.util.List;

/** The factors preferred for a project's pages: those a new page or a new project collects. */
public interface IPreferredFactorsList {
    List<SearchEngineFactorType<?>> getList();
}
