/*
 * Wraps one keyword for a row of the mapped-keywords table and answers the renderer's questions
 * from the keyword and the sort chosen when the row was built. The sort is fixed per instance, so
 * a new sort needs new row objects.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table;

import com.calnobex.websiteauditor.modules.keywordmap.data.PageDetailsKeyword;
import com.calnobex.websiteauditor.modules.keywordmap.util.MappedKeywordsSortingType;
import com.calnobex.websiteauditor.modules.keywordmap.util.MultiplyPagesDataProvider;

import java.util.List;
import java.util.function.Supplier;

/** A keyword mapped to the selected page, as the page's mapped-keywords table shows it. */
public class MappedKeyword {
    private final PageDetailsKeyword keyword;
    private final MappedKeywordsSortingType sortingType;
    /**
     * Evaluated on each getMultiplyPages call, so the page list is built only when it is asked
     * for.
     */
    private final Supplier<List<MultiplyPagesDataProvider.PageData>> multiplyPages;

    public MappedKeyword(PageDetailsKeyword keyword, MappedKeywordsSortingType sortingType,
                         Supplier<List<MultiplyPagesDataProvider.PageData>> multiplyPages) {
        this.keyword = keyword;
        this.sortingType = sortingType;
        this.multiplyPages = multiplyPages;
    }

    public PageDetailsKeyword getKeyword() {
        return keyword;
    }

    public boolean isSortingBySearches() {
        return sortingType == MappedKeywordsSortingType.SEARCHES_ASC || sortingType == MappedKeywordsSortingType.SEARCHES_DESC;
    }

    public boolean isSortingByRank() {
        return sortingType == MappedKeywordsSortingType.RANK_ASC || sortingType == MappedKeywordsSortingType.RANK_DESC;
    }

    public boolean isSortingByTraffic() {
        // Returns false whatever the sorting type.
        return false;
    }

    public boolean isMultiply() {
        // True from two mapped pages up; a count of 1 or 0 gives false.
        return keyword.getMappedPageCount() > 1;
    }

    public List<MultiplyPagesDataProvider.PageData> getMultiplyPages() {
        return multiplyPages.get();
    }
}
