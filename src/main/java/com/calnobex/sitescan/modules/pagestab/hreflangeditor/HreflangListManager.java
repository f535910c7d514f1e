package com.calnobex.sitescan.modules.pagestab.hreflangeditor;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.data.LocalizationHreflangView;

import java.util.List;

/** Holds the hreflang tags of one page and changes them for the hreflang editor. */
public interface HreflangListManager {

    List<LocalizationHreflangView> getLocalizationHreflangList();

    void addHreflang(LocalizationHreflangView hreflang);

    void removeHreflang(LocalizationHreflangView hreflang);

    void editHreflang(LocalizationHreflangView oldHreflang, LocalizationHreflangView newHreflang);

    UnicodeURL getPageUrl();

    LocalizationHreflangView getSelectedHreflang();
}
