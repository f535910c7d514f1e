package com.calnobex.websiteauditor.data;

import com.calnobex.commons.util.UnicodeURL;

/** A page a search engine ranks for a target keyword, with the HTML read from it: a competitor of the rebuilt page. */
class KeywordRankInfo {
    private final UnicodeURL url;
    private final String content;

    KeywordRankInfo(UnicodeURL url, String content) {
        this.url = url;
        this.content = content;
    }

    UnicodeURL getUrl() {
        return url;
    }

    String getContent() {
        return content;
    }
}
