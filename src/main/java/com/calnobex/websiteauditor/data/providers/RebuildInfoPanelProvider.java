package com.calnobex.websiteauditor.data.providers;

import com.calnobex.factors.SearchEngineFactorType;

import java.util.Collection;
import java.util.List;

/**
 * What the wizard that builds a page's audit was asked: the page, the keywords added, the factors
 * to collect, what to update and whether the expert options are shown.
 */
public interface RebuildInfoPanelProvider extends WebsiteAuditorPageInfoProvider {

    /**
     * What an update of the page's audit covers.
     */
    enum UpdateMode {
        PAGE_ONLY,
        ALL_PAGE_WITH_COMPETITORS
    }

    UpdateMode getUpdateMode();

    /** @return whether the page is rebuilt with its competitors */
    default boolean isRebuildAll() {
        return getUpdateMode() == UpdateMode.ALL_PAGE_WITH_COMPETITORS;
    }

    void setUpdateMode(UpdateMode updateMode);

    /** Sets whether the page is rebuilt with its competitors. */
    default void setRebuildAll(boolean rebuildAll) {
        setUpdateMode(rebuildAll ? UpdateMode.ALL_PAGE_WITH_COMPETITORS : UpdateMode.PAGE_ONLY);
    }

    Collection<String> getNewKeywords();

    void setNewKeywords(Collection<String> newKeywords);

    @SuppressWarnings("rawtypes")
    List<SearchEngineFactorType<? extends Comparable>> getSearchEngineFactorTypeList();

    @SuppressWarnings("rawtypes")
    void setSearchEngineFactorTypeList(List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypeList);

    boolean isExpertMode();

    void setExpertMode(boolean expertMode);
}
