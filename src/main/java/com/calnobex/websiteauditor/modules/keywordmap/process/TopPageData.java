package com.calnobex.websiteauditor.modules.keywordmap.process;

import com.calnobex.commons.util.UnicodeURL;

/**
 * One of a site's top pages in organic search: its traffic and how many keywords it ranks for.
 */
public class TopPageData {
    private final UnicodeURL page;
    private final long traffic;
    private final long rankedKeywordsCount;

    public TopPageData(UnicodeURL page, long traffic, long rankedKeywordsCount) {
        this.page = page;
        this.traffic = traffic;
        this.rankedKeywordsCount = rankedKeywordsCount;
    }

    public UnicodeURL getPage() {
        return page;
    }

    public long getTraffic() {
        return traffic;
    }

    public long getRankedKeywordsCount() {
        return rankedKeywordsCount;
    }
}
