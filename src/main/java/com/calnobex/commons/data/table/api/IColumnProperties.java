package com.calnobex.commons.data.table.api;

import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * The columns a view shows, in the order shown.
 */
public interface IColumnProperties extends Iterable<IColumnsProperty> {

    int size();

    default Stream<IColumnsProperty> stream() {
        return StreamSupport.stream(spliterator(), false);
    }
}
