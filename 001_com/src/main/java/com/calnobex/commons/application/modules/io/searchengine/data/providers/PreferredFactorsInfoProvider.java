package com.calnobex.commons.application.modules.io.searchengine.data.providers;

import com.calnobex.commons.application.modules.io.searchengine.data.IPreferredFactorsList;

/**
 * Hands the factors the user prefers to collect to the panels under it.
 */
public interface PreferredFactorsInfoProvider {

    IPreferredFactorsList getPreferredFactors();
}
