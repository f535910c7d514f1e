package com.calnobex.commons.application.modules.widget.util.extractor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/** Helpers of extractors. */
public final class ExtractorUtils {

    private ExtractorUtils() {
    }

    /** @return the rows ordered by the values the extractor takes out of them (missing values last) */
    public static <T, R> List<R> sort(Collection<R> rows, ComparableExtractor<T, R> extractor, boolean ascending) {
        List<R> sorted = new ArrayList<>(rows);
        if (extractor != null) {
            Comparator<T> values = Comparator.nullsLast(ascending ? extractor : extractor.reversed());
            sorted.sort((first, second) -> values.compare(extractor.extract(first), extractor.extract(second)));
        }
        return sorted;
    }
}
