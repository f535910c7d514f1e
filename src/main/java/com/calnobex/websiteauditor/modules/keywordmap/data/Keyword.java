package com.calnobex.websiteauditor.modules.keywordmap.data;

import org.jetbrains.annotations.Nullable;

/**
 * A keyword of the keyword map as its keyword list shows it: its group, its monthly searches
 * (negative while unknown) and how many pages it is mapped to.
 */
public class Keyword {
    private final String keyword;
    private final String group;
    private final long searches;
    private final int mappedPageCount;

    public Keyword(String keyword, @Nullable String group, long searches, int mappedPageCount) {
        this.keyword = keyword;
        this.group = group;
        this.searches = searches;
        this.mappedPageCount = mappedPageCount;
    }

    public String getKeyword() {
        return keyword;
    }

    @Nullable
    public String getGroup() {
        return group;
    }

    public long getSearches() {
        return searches;
    }

    public int getMappedPageCount() {
        return mappedPageCount;
    }
}
