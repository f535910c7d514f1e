package com.calnobex.commons.application.modules.widget.util.extractor;

/**
 * Takes one value out of a record, for a column of a report widget's table.
 *
 * @param <T> the value's type
 * @param <R> the record's type
 */
@FunctionalInterface
public interface Extractor<T, R> {
    T extract(R record);
}
