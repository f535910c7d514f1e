/*
 * Manages the project's hreflang groups. getIndex maps an address to the group (Clique) it belongs
 * to, and the add, remove and edit methods change the hreflang entries of the group named by its
 * address.
 */
package com.calnobex.websiteauditor.service;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.data.LocalizationHreflangView;
import com.calnobex.sitescan.modules.pagestab.localization.data.LocalizationPageData;

import java.util.List;
import java.util.Map;

/**
 * The project's hreflang localizations: groups of pages that name each other as alternates.
 */
public interface LocalizationModuleService {

    void init();

    void create();

    void save();

    List<LocalizationPageData> getPages();

    void addHreflang(UnicodeURL cliqueUrl, LocalizationHreflangView hreflangView);

    void removeHreflang(UnicodeURL cliqueUrl, LocalizationHreflangView hreflangView);

    void editHreflang(UnicodeURL cliqueUrl, LocalizationHreflangView oldView, LocalizationHreflangView newView);

    /**
     * Keyed by page address; the value type belongs to the implementing class.
     */
    Map<UnicodeURL, LocalizationModuleServiceImpl.Clique> getIndex();

    void clearAllTags();

    /**
     * Drops localization data for pages that are no longer in the project.
     */
    void removeLocalizationsForRemovedPages();
}
