/*
 * Holds the fixed, read-only list of the four factor types gathered by default for a project's
 * domain.
 */
package com.calnobex.commons.application.modules.factors.data;

import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The factors collected by default.
 */
public final class SEOFactorsSettings {

    /**
     * The factors collected for a project's domain.
     */
    public static final List<SearchEngineFactorType<?>> DEFAULT_DOMAIN_FACTORS = Collections.unmodifiableList(Arrays.<SearchEngineFactorType<?>>asList(
            SearchEngineFactorsList.DOMAIN_INFO_FACTOR_TYPE,
            SearchEngineFactorsList.MOBILE_FRIENDLY,
            SearchEngineFactorsList.DOMAIN_AGE_FACTOR_TYPE,
            SearchEngineFactorsList.BLEX_DOMAIN_RANK));

    /**
     * The constructor is private, so the class is never instantiated and only carries the
     * constant.
     */
    private SEOFactorsSettings() {
    }
}
