package com.calnobex.commons.data.table.api;

/**
 * A saved view of a table: the columns it shows, their order and widths, and how its rows are sorted.
 */
public interface IWorkspace {

    IColumnProperties getColumnProperties();

    /**
     * @return whether the user may sort the table by clicking its headers
     */
    boolean isSortable();

    /**
     * @return the identifier of the column the rows are sorted by, or null
     */
    String getOrderColumn();

    boolean isAsc();

    /**
     * @return the identifier of the column that stays first and is always shown, or null
     */
    String getFixedColumn();

    /**
     * @return the filter the user set on the table's rows, or null where the workspace keeps none
     */
    default ICompositeFilter<?> getFilter() {
        return null;
    }
}
