/*
 * Stores a project's Page Audit settings and keyword map as fields of a persisted record bean,
 * read and written through the inherited get and set. A bean created for a parent record starts
 * with an empty keyword list, an empty group map and an empty search map. A bean loaded from the
 * database gets any of these that the stored record lacks in recordLoaded. Either way, the three
 * collection getters have a value to return. The simple settings are public field constants, each
 * with its own default.
 */
package com.calnobex.websiteauditor.data.keywordsmap;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.data.field.ValueField;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The project's Page Audit and keyword map data: the keywords with their groups and monthly
 * searches, the search engine pages are audited for by default, and the country and device the
 * keyword data is fetched for.
 */
public class PageAuditStorageBean extends RecordBean {
    /**
     * Declared with null where DEVICE_TYPE passes DESKTOP, so no search engine is preset until one
     * is set.
     */
    public static final ValueField<PageAuditStorageBean, SearchEngineType> PAGE_ANALYSIS_DEFAULT_SEARCH_ENGINE =
            new ValueField<>("pageAnalysisDefaultSearchEngine", PageAuditStorageBean.class, SearchEngineType.class, null);
    public static final BooleanValueField<PageAuditStorageBean> SHOWED_STARTED_DIALOG =
            new BooleanValueField<>("showedStartedDialog", PageAuditStorageBean.class, false);
    public static final StringValueField<PageAuditStorageBean> COUNTRY = new StringValueField<>("country", PageAuditStorageBean.class);
    public static final ValueField<PageAuditStorageBean, DeviceType> DEVICE_TYPE =
            new ValueField<>("deviceType", PageAuditStorageBean.class, DeviceType.class, DeviceType.DESKTOP);

    /**
     * Private, so the keyword list and the two maps are reached only through the getters below.
     */
    private static final ModifiableField<PageAuditStorageBean, KeywordList> KEYWORD_LIST =
            new ModifiableField<>("keywordList", PageAuditStorageBean.class, KeywordList.class);
    /**
     * Declared with the raw ConcurrentHashMap class because a class literal cannot carry type
     * arguments. The getters cast the value to typed maps under unchecked warnings.
     */
    @SuppressWarnings("rawtypes")
    private static final ModifiableField<PageAuditStorageBean, ConcurrentHashMap> KEYWORD_GROUPS =
            new ModifiableField<>("keywordGroups", PageAuditStorageBean.class, ConcurrentHashMap.class);
    @SuppressWarnings("rawtypes")
    private static final ModifiableField<PageAuditStorageBean, ConcurrentHashMap> KEYWORD_SEARCHES =
            new ModifiableField<>("keywordSearches", PageAuditStorageBean.class, ConcurrentHashMap.class);

    /**
     * For a new record: creates the three collections at once, so the getters find them without
     * any load step.
     */
    public PageAuditStorageBean(Record parent) {
        super(parent);
        set(KEYWORD_LIST, new KeywordList(this));
        set(KEYWORD_GROUPS, new ConcurrentHashMap<String, String>());
        set(KEYWORD_SEARCHES, new ConcurrentHashMap<String, Long>());
    }

    /**
     * For a record read from the database. The collections are filled in recordLoaded, not here.
     */
    public PageAuditStorageBean(Database database, Identifier id) {
        super(database, id);
    }

    @Override
    public void recordLoaded() {
        // The inherited load step runs first, so the checks below see the values read from
        // storage.
        super.recordLoaded();
        // Each collection is replaced only when it is absent, so stored keywords, groups and
        // searches are kept.
        if (get(KEYWORD_LIST) == null) {
            set(KEYWORD_LIST, new KeywordList(this));
        }
        if (get(KEYWORD_GROUPS) == null) {
            set(KEYWORD_GROUPS, new ConcurrentHashMap<String, String>());
        }
        if (get(KEYWORD_SEARCHES) == null) {
            set(KEYWORD_SEARCHES, new ConcurrentHashMap<String, Long>());
        }
    }

    public KeywordList getKeywordList() {
        return get(KEYWORD_LIST);
    }

    /**
     * The group of each keyword that has one.
     */
    @SuppressWarnings("unchecked")
    public Map<String, String> getKeywordGroups() {
        // Keyword mapped to its group name. The unchecked cast matches the String-to-String map
        // created in the constructor and in recordLoaded.
        return get(KEYWORD_GROUPS);
    }

    /**
     * The monthly searches of each keyword they are known for.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Long> getKeywordSearches() {
        // Keyword mapped to its monthly searches, as created with Long values.
        return get(KEYWORD_SEARCHES);
    }

    public SearchEngineType getPageAnalysisDefaultSearchEngine() {
        return get(PAGE_ANALYSIS_DEFAULT_SEARCH_ENGINE);
    }

    public void setPageAnalysisDefaultSearchEngine(SearchEngineType searchEngine) {
        set(PAGE_ANALYSIS_DEFAULT_SEARCH_ENGINE, searchEngine);
    }

    public boolean isShowedStartedDialog() {
        // Compared with Boolean.TRUE, so a missing value reads as false rather than failing on
        // unboxing.
        return Boolean.TRUE.equals(get(SHOWED_STARTED_DIALOG));
    }

    public void setShowedStartedDialog(boolean showed) {
        set(SHOWED_STARTED_DIALOG, showed);
    }

    public String getCountry() {
        return get(COUNTRY);
    }

    public void setCountry(String country) {
        set(COUNTRY, country);
    }

    public DeviceType getDeviceType() {
        return get(DEVICE_TYPE);
    }

    public void setDeviceType(DeviceType deviceType) {
        set(DEVICE_TYPE, deviceType);
    }
}
