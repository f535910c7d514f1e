/*
 * Wraps one keyword as a row's user object. The mapped and multiply flags are fixed from the
 * keyword's mapped page count at construction, while the selected-page flag can be changed later.
 * The pages a keyword is mapped to are fetched only on first request and then kept.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table;

import com.calnobex.websiteauditor.modules.keywordmap.data.Keyword;
import com.calnobex.websiteauditor.modules.keywordmap.util.MultiplyPagesDataProvider;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.carrot2.shaded.guava.common.base.Supplier;
import org.carrot2.shaded.guava.common.base.Suppliers;

/** A keyword row of the keyword list: the keyword, whether it is mapped (to the selected page) and the pages it is mapped to. */
public class KeywordWrapper {
    private final Keyword keyword;
    private final boolean mapped;
    private boolean mappedOnSelectedPage;
    private final boolean multiply;
    private final boolean sortBySearches;
    private final Supplier<List<MultiplyPagesDataProvider.PageData>> multiplyPagesSupplier;

    public KeywordWrapper(Keyword keyword, Function<List<String>, List<MultiplyPagesDataProvider.PageData>> getMultiplyPagesFunction,
                          boolean mappedOnSelectedPage, boolean sortBySearches) {
        this.keyword = keyword;
        // memoize runs the function at most once, on the first getMultiplyPages, with a
        // one-element list holding this keyword's text; later calls return that same result.
        this.multiplyPagesSupplier = Suppliers.memoize(() -> getMultiplyPagesFunction.apply(Collections.singletonList(keyword.getKeyword())));
        // Mapped means a count of 1 or more and multiply means 2 or more, so a count of 1 gives
        // mapped true and multiply false.
        this.mapped = keyword.getMappedPageCount() > 0;
        this.mappedOnSelectedPage = mappedOnSelectedPage;
        this.multiply = keyword.getMappedPageCount() > 1;
        this.sortBySearches = sortBySearches;
    }

    public Keyword getKeyword() {
        return keyword;
    }

    public boolean isMapped() {
        return mapped;
    }

    public boolean isMappedOnSelectedPage() {
        return mappedOnSelectedPage;
    }

    public void setMappedOnSelectedPage(boolean mappedOnSelectedPage) {
        this.mappedOnSelectedPage = mappedOnSelectedPage;
    }

    public boolean isMultiply() {
        return multiply;
    }

    public boolean isSortBySearches() {
        return sortBySearches;
    }

    public List<MultiplyPagesDataProvider.PageData> getMultiplyPages() {
        return multiplyPagesSupplier.get();
    }
}
