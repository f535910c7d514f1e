package com.calnobex.commons.application.gui.ctable.filter;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;

import java.util.List;

/** A filter of a table's rows, given the table's columns. */
public interface TableRowFilter<T> {

    boolean acceptRow(List<CustomizableTableColumn<? super T, ?>> columns, T row);
}
