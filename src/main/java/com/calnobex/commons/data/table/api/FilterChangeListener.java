package com.calnobex.commons.data.table.api;

/** Hears that a filter's conditions have changed. */
@FunctionalInterface
public interface FilterChangeListener {
    void filterChanged();
}
