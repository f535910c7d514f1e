package com.calnobex.commons.application.data.operations;

import java.util.List;

/**
 * The filter conditions a column's values offer.
 *
 * @param <T> the column's value type
 */
public abstract class Operations<T> {

    public abstract List<Operation<T>> getAvailableOperations();

    /** The conditions of the table's quick filter; all of them unless a column says otherwise. */
    public List<Operation<T>> getQuickFilterOperations() {
        return getAvailableOperations();
    }

    /** Whether the column takes part in the table's quick filter. */
    public boolean isQuickFilterAvailable() {
        return false;
    }
}
