package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.factors.IFactorSettings;

/**
 * The search engine settings of an operation on a project: how the program acts like a person with the engines,
 * and where the engine is reached (the address the system property "search.engine.url" names; unset, no engine is
 * asked).
 */
public class SearchEngineSettings implements ISearchEngineSettings, IFactorSettings {
    private final SearchEngineHumanEmulationStrategy humanEmulationStrategy;
    private final WebProject project;

    public SearchEngineSettings(SearchEngineHumanEmulationStrategy humanEmulationStrategy, WebProject project) {
        this.humanEmulationStrategy = humanEmulationStrategy;
        this.project = project;
    }

    @Override
    public String getSearchUrl(SearchEngineType type) {
        return System.getProperty("search.engine.url");
    }
}
