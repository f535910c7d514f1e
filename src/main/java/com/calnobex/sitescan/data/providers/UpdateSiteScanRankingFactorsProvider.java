package com.calnobex.sitescan.data.providers;

/**
 * Counts the URLs whose factors a page update has analysed.
 */
public interface UpdateSiteScanRankingFactorsProvider {

    long getAnalysedUrlCount();

    void setAnalysedUrlCount(long analysedUrlCount);
}
