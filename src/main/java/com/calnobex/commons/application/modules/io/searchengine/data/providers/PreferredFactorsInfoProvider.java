package com.calnobex.commons.application.modules.io.searchengine.data.providers;

import com.calnobex.commons.application.modules.io.searchengine.data.IPreferredFactorsList;

/** Gives the factors preferred for a project's pages, of which a wizard collects the ones checked. */
public interface PreferredFactorsInfoProvider {

    IPreferredFactorsList getPreferredFactors();
}
