/*
 * Shows a list of rows of one type in a Swing table, each added column turning a row into a cell's
 * value, class and editability. The inner model reads the same column list and row list the table
 * holds, so a column's model index is its place in that list. The table copies the rows on setData
 * and tells the model; getRow maps a view row back to its element.
 */
package com.calnobex.commons.application.gui.simpletable;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/** A table of rows of one type whose columns say what each shows of a row. */
public class SimpleTable<T> extends JTable {

    private final List<CustomizableTableColumn<T, ?>> columns = new ArrayList<>();
    private final Model model = new Model();
    private List<T> data = new ArrayList<>();
    private boolean makeBackground = true;

    public SimpleTable() {
        // Columns come only from addColumn; with auto creation on, a structure change of the model
        // would replace them with default ones.
        setAutoCreateColumnsFromModel(false);
        setModel(model);
    }

    public void addColumn(CustomizableTableColumn<T, ?> column) {
        // The model picks a column by this index, so it must match the column's place in the list:
        // the third column added gets 2.
        column.setModelIndex(columns.size());
        columns.add(column);
        super.addColumn(column);
    }

    public void setData(List<T> data) {
        // An open editor is cancelled, not committed, so its value never lands in a new row at the
        // old index.
        if (isEditing()) {
            getCellEditor().cancelCellEditing();
        }
        // Copied, so later changes to the caller's list reach the table only through another
        // setData.
        this.data = new ArrayList<>(data);
        model.fireTableDataChanged();
    }

    public List<T> getData() {
        return Collections.unmodifiableList(data);
    }

    public T getRow(int row) {
        // Converts a view row to a model row, so a sorted or filtered table still gives the row
        // shown there.
        return data.get(convertRowIndexToModel(row));
    }

    public List<T> getSelectedRowValues() {
        List<T> values = new ArrayList<>();
        for (int row : getSelectedRows()) {
            values.add(getRow(row));
        }
        return values;
    }

    /** Whether the table paints the selection background behind its renderers. */
    public void setMakeBackground(boolean makeBackground) {
        this.makeBackground = makeBackground;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component component = super.prepareRenderer(renderer, row, column);
        if (makeBackground) {
            component.setBackground(isRowSelected(row) ? getSelectionBackground() : getBackground());
        }
        return component;
    }

    private class Model extends AbstractTableModel {
        @Override
        public int getRowCount() {
            return data.size();
        }

        @Override
        public int getColumnCount() {
            return columns.size();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            return columns.get(columnIndex).getValueAt(data.get(rowIndex));
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return columns.get(columnIndex).getColumnClass();
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return columns.get(columnIndex).isCellEditable(data.get(rowIndex));
        }
    }
}
