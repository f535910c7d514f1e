package com.calnobex.commons.application.controllers.quicksearch;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;

/** Tells which of a table's columns its quick search and filters may look at. */
public interface AvailableColumnsFilter {
    boolean acceptAvailableColumn(CustomizableTableColumn<?, ?> column);
}
