package com.calnobex.commons.data.table.api;

import com.calnobex.commons.application.data.operations.Operation;

/** One condition of a table filter: the column, how its value is compared, and the text compared with. */
public interface IFilter<V> {

    String getColumnIdentifier();

    Operation<V> getOperation();

    String getText();

    /** Renames the column the filter is set on, where it is the old one; a filter that can't change keeps its column. */
    default void replace(String oldIdentifier, String newIdentifier) {
    }
}
