/*
 * Holds one keyword together with the flags the ranking-keywords renderer needs: the current sort,
 * whether the keyword is mapped to the page being viewed, and whether the page is a trial one. The
 * two flags come from whoever builds the row. Whether the keyword is mapped to any page, or to
 * several, comes from the keyword's mapped-page count. The list of other mapped pages is fetched
 * through the supplier on request.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table;

import com.calnobex.websiteauditor.modules.keywordmap.data.PageDetailsKeyword;
import com.calnobex.websiteauditor.modules.keywordmap.util.MultiplyPagesDataProvider;
import com.calnobex.websiteauditor.modules.keywordmap.util.RankingKeywordsSortingType;

import java.util.List;
import java.util.function.Supplier;

/**
 * A keyword the selected page ranks for, as the page's ranking-keywords table shows it: whether it is
 * in the keyword map's mapping (to this page or others) and whether the page is a trial one.
 */
public class RankingKeyword {
    private final PageDetailsKeyword keyword;
    private final RankingKeywordsSortingType sortingType;
    /**
     * Given by the caller and not derived from the count, because a keyword can be mapped (count
     * above 0) to another page only. Both facts are needed.
     */
    private final boolean mappedOnCurrentPage;
    private final boolean trial;
    private final Supplier<List<MultiplyPagesDataProvider.PageData>> multiplyPages;

    public RankingKeyword(PageDetailsKeyword keyword, RankingKeywordsSortingType sortingType, boolean mappedOnCurrentPage, boolean trial,
                          Supplier<List<MultiplyPagesDataProvider.PageData>> multiplyPages) {
        this.keyword = keyword;
        this.sortingType = sortingType;
        this.mappedOnCurrentPage = mappedOnCurrentPage;
        this.trial = trial;
        this.multiplyPages = multiplyPages;
    }

    public PageDetailsKeyword getKeyword() {
        return keyword;
    }

    public boolean isSortingBySearches() {
        // Returns false whatever the sorting type.
        return false;
    }

    public boolean isSortingByRank() {
        return sortingType == RankingKeywordsSortingType.RANK_ASC || sortingType == RankingKeywordsSortingType.RANK_DESC;
    }

    public boolean isSortingByTraffic() {
        return sortingType == RankingKeywordsSortingType.TRAFFIC_ASC || sortingType == RankingKeywordsSortingType.TRAFFIC_DESC;
    }

    public boolean isSortingByDifficulty() {
        // Returns false whatever the sorting type.
        return false;
    }

    public boolean isMultiply() {
        // A keyword mapped to this page and to one other has a count of 2, so this is true.
        return keyword.getMappedPageCount() > 1;
    }

    public boolean isMapped() {
        // Any mapped page counts, including pages other than the current one; see
        // isMappedOnCurrentPage for the current page alone.
        return keyword.getMappedPageCount() > 0;
    }

    public boolean isMappedOnCurrentPage() {
        return mappedOnCurrentPage;
    }

    public boolean isTrial() {
        return trial;
    }

    public List<MultiplyPagesDataProvider.PageData> getMultiplyPages() {
        // Runs the supplier on every call; nothing is cached here.
        return multiplyPages.get();
    }
}
