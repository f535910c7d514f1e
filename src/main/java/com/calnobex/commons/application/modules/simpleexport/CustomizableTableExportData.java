/*
 * Turns a customizable table into export headers and text rows. getHeaders and getRows both walk
 * the column list from getShownColumns, in the column model's current order, so each row's cells
 * line up with the headers. Rows come from the table's model, with null group rows skipped.
 */
package com.calnobex.commons.application.modules.simpleexport;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

/** A table's data as shown: its visible columns in their order and its rows as filtered and sorted. */
public class CustomizableTableExportData implements ExportData {

    private final AbstractCustomizableTable<?> table;

    public CustomizableTableExportData(AbstractCustomizableTable<?> table) {
        this.table = table;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<CustomizableTableColumn> getShownColumns() {
        List<CustomizableTableColumn> columns = new ArrayList<>();
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            // Only CustomizableTableColumn entries can turn a row into text, so other columns are
            // left out of both the headers and the rows.
            if (column instanceof CustomizableTableColumn) {
                columns.add((CustomizableTableColumn) column);
            }
        }
        return columns;
    }

    @Override
    public List<String> getHeaders() {
        List<String> headers = new ArrayList<>();
        for (CustomizableTableColumn<?, ?> column : getShownColumns()) {
            Object header = column.getHeaderValue();
            // A column without a header value falls back to its identifier, so the header line
            // keeps one entry per exported column.
            headers.add(header != null ? header.toString() : column.getIdentifier());
        }
        return headers;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public List<List<String>> getRows() {
        List<CustomizableTableColumn> columns = getShownColumns();
        List<List<String>> rows = new ArrayList<>();
        for (int row = 0; row < table.getModel().getRowCount(); row++) {
            Object value = table.getModel().getRow(row);
            if (value == null) {
                // a group row of a grouped table
                continue;
            }
            List<String> cells = new ArrayList<>();
            for (CustomizableTableColumn column : columns) {
                // Each cell is the column's text for the whole row object rather than a lookup of
                // a model cell.
                cells.add(column.convertToString(value));
            }
            rows.add(cells);
        }
        return rows;
    }
}
