/*
 * Yields a page's title length from the page-info factor for numeric sorting via the default
 * comparator.
 */
package com.calnobex.sitescan.report.util.extractors;

import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.websiteauditor.data.api.IPage;

import org.jetbrains.annotations.Nullable;

public class TitleLengthExtractor implements PageResultExtractor<Integer> {

    private final WAFactorValueExtractor<PageInfo, IPage> factorValueExtractor = new WAFactorValueExtractor<>(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);

    @Override
    @Nullable
    public Integer extract(IPage resource) {
        PageInfo pageInfo = factorValueExtractor.extract(resource);
        // A missing factor gives null, which keeps such pages apart from a title length of zero.
        return pageInfo == null ? null : pageInfo.getTitleLength();
    }

    @Override
    public int compare(Integer o1, Integer o2) {
        return DEFAULT_COMPARATOR.compare(o1, o2);
    }
}
