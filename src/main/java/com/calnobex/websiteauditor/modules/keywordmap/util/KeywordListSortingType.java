package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * The order of the keyword map's keyword list.
 */
public enum KeywordListSortingType {
    KEYWORDS_ASC, KEYWORDS_DESC, SEARCHES_ASC, SEARCHES_DESC;

    public StringKey getStringKey() {
        return new WebsiteAuditorStringKey(name());
    }
}
