package com.calnobex.commons.application.gui.ctable.column;

/**
 * The kind of a column's values, as far as the table's look depends on it.
 */
public interface IColumnType {

    /**
     * @return the horizontal alignment of the column's cells, as a component's alignment X (0 left, 0.5 centre, 1 right)
     */
    float getAlign();
}
