package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * How keywords are added to the keyword map: typed, from a CSV file or from another project.
 */
public enum KeywordListAddKeywordsType {
    TYPE, CSV, PROJECT;

    public StringKey getStringKey() {
        return new WebsiteAuditorStringKey(name());
    }
}
