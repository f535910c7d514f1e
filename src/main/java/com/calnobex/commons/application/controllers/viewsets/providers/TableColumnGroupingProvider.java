package com.calnobex.commons.application.controllers.viewsets.providers;

import com.calnobex.commons.application.gui.ctable.column.ColumnGrouping;

/** Gives the categories a table's columns are grouped in. */
public interface TableColumnGroupingProvider {
    ColumnGrouping getColumnGrouping();
}
