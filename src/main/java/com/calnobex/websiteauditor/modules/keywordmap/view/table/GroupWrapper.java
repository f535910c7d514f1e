/*
 * Wraps a keyword-map group as a table row, fixing its counts and flags when the wrapper is built.
 * Only the selected-page flag can change later. The page list for a group mapped to several pages
 * is fetched through the caller's function the first time it is asked for, and then kept.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table;

import com.calnobex.websiteauditor.modules.keywordmap.data.Group;
import com.calnobex.websiteauditor.modules.keywordmap.data.Keyword;
import com.calnobex.websiteauditor.modules.keywordmap.util.MultiplyPagesDataProvider;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.carrot2.shaded.guava.common.base.Supplier;
import org.carrot2.shaded.guava.common.base.Suppliers;

public class GroupWrapper {
    private Group group;
    private final boolean mapped;
    private boolean mappedOnSelectedPage;
    private final boolean multiply;
    private final long keywordsCount;
    private final long searchesCount;
    private final boolean sortBySearches;
    /**
     * Guava's memoize runs the wrapped lookup once, on the first get(), and returns that same list
     * on every later call.
     */
    private final Supplier<List<MultiplyPagesDataProvider.PageData>> multiplyPagesSupplier;

    public GroupWrapper(Group group, Function<List<String>, List<MultiplyPagesDataProvider.PageData>> getMultiplyPagesFunction, boolean mapped, boolean mappedOnSelectedPage, boolean sortBySearches) {
        this.group = group;
        // Only keywords mapped to at least one page are passed to the lookup, by their keyword
        // text.
        this.multiplyPagesSupplier = Suppliers.memoize(() -> getMultiplyPagesFunction.apply(group.getAllKeywordList()
            .stream()
            .filter(keyword -> keyword.getMappedPageCount() > 0)
            .map(Keyword::getKeyword)
            .collect(Collectors.toList())));
        this.mapped = mapped;
        this.mappedOnSelectedPage = mappedOnSelectedPage;
        // A group mapped to 2 pages is flagged multiply; a group mapped to 1 or 0 pages is not.
        this.multiply = group.getMappedPagesCount() > 1;
        this.sortBySearches = sortBySearches;
        // Both counts are read once here, so later changes to the group do not show in these
        // getters.
        this.searchesCount = group.getSearches();
        this.keywordsCount = group.getKeywordList().size();
    }

    public Group getGroup() {
        return group;
    }

    public boolean isMapped() {
        return mapped;
    }

    public boolean isMappedOnSelectedPage() {
        return mappedOnSelectedPage;
    }

    public boolean isMultiply() {
        return multiply;
    }

    public long getKeywordsCount() {
        return keywordsCount;
    }

    public long getSearchesCount() {
        return searchesCount;
    }

    public boolean isSortBySearches() {
        return sortBySearches;
    }

    /**
     * This is the only field a caller can change after construction.
     */
    public void setMappedOnSelectedPage(boolean mappedOnSelectedPage) {
        this.mappedOnSelectedPage = mappedOnSelectedPage;
    }

    public List<MultiplyPagesDataProvider.PageData> getMultiplyPages() {
        // The first call to this method runs the page lookup.
        return multiplyPagesSupplier.get();
    }
}
