package com.calnobex.commons.data.table.api;

/**
 * How one column shows in a table's view: which column, and how wide (0: the column's own width).
 */
public interface IColumnsProperty {

    String getColumnIdentifier();

    int getWidth();

    /** Renames the column: where this property stands for the old identifier, it stands for the new one. */
    void replace(String oldIdentifier, String newIdentifier);
}
