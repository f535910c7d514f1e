package com.calnobex.websiteauditor.data;

import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineFactorList;
import com.calnobex.factors.SearchEngineFactorType;

import java.util.List;

/**
 * Gives a new project the page factors that the site auditor collects by default.
 */
public class AuditorSearchEnginesFactors implements UseSearchEngineFactorList.DefaultSearchEnginesFactors {

    @Override
    @SuppressWarnings("unchecked")
    public List<? extends SearchEngineFactorType<?>> getDefaultFactors() {
        return WebsiteAuditorProject.getDefaultSearchEngineFactors();
    }
}
