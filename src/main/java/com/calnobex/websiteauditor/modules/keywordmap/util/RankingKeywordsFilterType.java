package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * Which of a page's ranking keywords show: all, those in the keyword map, or the others.
 */
public enum RankingKeywordsFilterType {
    ALL, IN_MAP, NOT_IN_MAP;

    public StringKey getStringKey() {
        return new WebsiteAuditorStringKey(name());
    }
}
