package com.calnobex.sitescan.data.providers;

/**
 * Holds the choices of the project wizard: expert mode and whether to look up search engine indexes.
 */
public interface SiteScanInfoProvider {

    boolean isExpertMode();

    void setExpertMode(boolean expertMode);

    void setLookSEsIndeces(boolean lookSEsIndexes);
}
