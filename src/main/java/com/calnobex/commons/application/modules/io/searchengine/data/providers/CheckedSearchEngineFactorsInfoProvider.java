package com.calnobex.commons.application.modules.io.searchengine.data.providers;

import com.calnobex.factors.SearchEngineFactorType;

import java.util.List;

/** Holds the factors checked to be collected (in a wizard or the settings). */
public interface CheckedSearchEngineFactorsInfoProvider {

    List<SearchEngineFactorType<? extends Comparable>> getCheckedList();

    void setCheckedSearchEngineFactors(List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypes);

    /** Drops the checked factors, so that the defaults are checked again. */
    void resetList();
}
