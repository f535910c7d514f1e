package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * The order of the keyword map's page list.
 */
public enum PageListSortingType {
    PAGE_URL_ASC;

    public StringKey getStringKey() {
        return new WebsiteAuditorStringKey(name());
    }
}
