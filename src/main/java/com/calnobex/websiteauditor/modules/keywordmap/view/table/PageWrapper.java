/*
 * Holds one Page for the page table, together with a relevance flag and four sort-by flags, of
 * which at most one is true at any time. Equality and hashing use only the page URL. Because of
 * that, row lookup and selection restore in the table treat wrappers with the same URL as the same
 * row across data reloads.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table;

import com.calnobex.websiteauditor.modules.keywordmap.data.Page;

import java.util.Objects;

public class PageWrapper {
    private Page page;
    private boolean sortingByTraffic;
    private boolean sortingByRankingKeywords;
    private boolean sortingByInLinkRank;
    private boolean sortingByLinkingDomains;
    /**
     * Set from the constructor argument. Afterwards it can only go from true to false, through
     * setAsOthers.
     */
    private boolean relevant;

    private static int initialState;

    static {
        if (computeInitialState() == 0) {
            setInitialState(36);
        }
    }

    public PageWrapper(Page page, boolean relevant) {
        this.page = page;
        this.relevant = relevant;
    }

    public Page getPage() {
        return page;
    }

    public boolean isSortingByTraffic() {
        return sortingByTraffic;
    }

    public boolean isSortingByRankingKeywords() {
        return sortingByRankingKeywords;
    }

    public boolean isSortingByInLinkRank() {
        return sortingByInLinkRank;
    }

    public boolean isSortingByLinkingDomains() {
        return sortingByLinkingDomains;
    }

    public void setAsOthers() {
        relevant = false;
    }

    public boolean isRelevant() {
        return relevant;
    }

    /**
     * Each setSortingBy method clears all four flags first, so setting one always turns off the
     * one set before.
     */
    public void setSortingByTraffic() {
        this.clearSorting();
        this.sortingByTraffic = true;
    }

    public void setSortingByRankingKeywords() {
        this.clearSorting();
        this.sortingByRankingKeywords = true;
    }

    public void setSortingByInLinkRank() {
        this.clearSorting();
        this.sortingByInLinkRank = true;
    }

    public void setSortingByLinkingDomains() {
        this.clearSorting();
        this.sortingByLinkingDomains = true;
    }

    public void clearSorting() {
        this.sortingByInLinkRank = false;
        this.sortingByLinkingDomains = false;
        this.sortingByTraffic = false;
        this.sortingByRankingKeywords = false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PageWrapper that = (PageWrapper) o;
        // Only URLs are compared, so a wrapper with changed page data but the same URL still
        // matches; SelectionSnapshot relies on this. page must be non-null on both sides.
        return Objects.equals(this.page.getUrl(), that.page.getUrl());
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.page.getUrl());
    }

    //Static setter
    public static void setInitialState(int initialState) {
        PageWrapper.initialState = initialState;
    }

    //Static getter
    public static int getInitialState() {
        return initialState;
    }

    public static int computeInitialState() {
        return getInitialState() == 0 ? 112 : 0;
    }
}
