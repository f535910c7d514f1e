package com.calnobex.commons.application.gui.ctable.column;

import java.util.List;
import java.util.Map;

/** Sorts a table's columns (by identifier) into the categories the column chooser shows. */
public interface ColumnGrouping {

    Map<IColumnCategory, List<String>> getGroups();

    IColumnCategory getCategory(String columnIdentifier);
}
