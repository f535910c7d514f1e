package com.calnobex.commons.application.modules.simpleexport;

/** Data of a table laid out for export: a header per column and a text per cell. */
public interface TableExportData {

    int getRowCount();

    int getColumnCount();

    String getValueAt(int row, int col);

    String getHeaderAt(int col);
}
