package com.calnobex.sitescan.report.util.extractors;

import com.calnobex.commons.application.modules.widget.util.extractor.ComparableExtractor;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.Comparator;

/**
 * Takes a value out of a page for a column of a site report table, and orders the values: in their
 * natural order, the pages without the value (null) last.
 */
public interface PageResultExtractor<T> extends ComparableExtractor<T, IPage> {

    @SuppressWarnings({"rawtypes", "unchecked"})
    Comparator DEFAULT_COMPARATOR = Comparator.nullsLast(Comparator.naturalOrder());
}
