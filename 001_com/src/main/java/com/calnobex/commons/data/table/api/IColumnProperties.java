package com.calnobex.commons.data.table.api;

/**
 * The columns a view shows, in the order shown.
 */
public interface IColumnProperties extends Iterable<IColumnsProperty> {

    int size();
}
