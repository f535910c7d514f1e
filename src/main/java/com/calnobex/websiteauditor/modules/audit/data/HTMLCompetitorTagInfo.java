/*
 * Immutable record of one competitor page's take on an HTML tag: the page URL, the tag's text, its
 * HTMLTagInfo and the keyword counts found in it, all set once in the constructor and only read
 * back through getters.
 */
package com.calnobex.websiteauditor.modules.audit.data;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.htmlparser.data.KeywordCount;

public class HTMLCompetitorTagInfo {
    private final UnicodeURL page;
    private final String tagText;
    private final HTMLTagInfo htmlTagInfo;
    private final KeywordCount keywordCount;

    public HTMLCompetitorTagInfo(UnicodeURL page, String tagText, HTMLTagInfo htmlTagInfo, KeywordCount keywordCount) {
        this.page = page;
        this.tagText = tagText;
        this.htmlTagInfo = htmlTagInfo;
        this.keywordCount = keywordCount;
    }

    public UnicodeURL getPage() {
        return page;
    }

    public String getTagText() {
        return tagText;
    }

    public HTMLTagInfo getHtmlTagInfo() {
        return htmlTagInfo;
    }

    public KeywordCount getKeywordCount() {
        return keywordCount;
    }
}
