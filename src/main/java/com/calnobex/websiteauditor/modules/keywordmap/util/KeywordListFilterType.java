package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * Which keywords the keyword map's keyword list shows.
 */
public enum KeywordListFilterType {
    ALL, MAPPED, UNMAPPED;

    public StringKey getStringKey() {
        return new WebsiteAuditorStringKey(name());
    }
}
