package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * What the keyword map exports to CSV: the keywords with their pages, the pages with their keywords, or every keyword-page pair with its data.
 */
public enum KeywordMapExportType {
    KEYWORD_MAP, PAGES_WITH_KEYWORDS, FULL_DATA;

    public StringKey getStringKey() {
        return new WebsiteAuditorStringKey(name());
    }
}
