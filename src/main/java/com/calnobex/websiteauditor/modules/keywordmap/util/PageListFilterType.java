package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * Which pages the keyword map's page list shows.
 */
public enum PageListFilterType {
    ALL;

    public StringKey getStringKey() {
        return new WebsiteAuditorStringKey(name());
    }
}
