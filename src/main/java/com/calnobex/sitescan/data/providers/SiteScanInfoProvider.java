package com.calnobex.sitescan.data.providers;

import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.sitescan.util.operations.SiteScanOperation;

/**
 * Holds the choices of the project wizard: expert mode and whether to look up search engine indexes.
 */
public interface SiteScanInfoProvider {

    boolean isExpertMode();

    void setExpertMode(boolean expertMode);

    void setLookSEsIndeces(boolean lookSEsIndexes);

    boolean isLookSEsIndexes();

    /** Whether the wizard makes a new project (else it changes the settings of one). */
    default boolean isCreateProject() {
        return false;
    }

    /** How far in links from the project's address the crawl reads pages. */
    void setDepth(Integer depth);

    Integer getDepth();

    /** The pages the crawl found. */
    void setUrlCount(long count);

    long getUrlCount();

    DeterminateOperationInfo getDeterminateOperationInfo();

    /** What the crawl found, to be put into the project once the wizard ends. */
    void setCollectPagesOperation(SiteScanOperation.CollectPagesOperation collectPagesOperation);

    SiteScanOperation.CollectPagesOperation getCollectPagesOperation();
}
