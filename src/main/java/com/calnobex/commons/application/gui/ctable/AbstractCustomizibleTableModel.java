package com.calnobex.commons.application.gui.ctable;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.table.AbstractTableModel;

/**
 * The rows and columns of a customizable table. It keeps all rows it was given and shows those that pass its
 * filter, in the order of its sort column, so a row index is the same in the table and in the model.
 */
public abstract class AbstractCustomizibleTableModel<T> extends AbstractTableModel {

    private final List<CustomizableTableColumn<? super T, ?>> columns = new ArrayList<>();
    private List<T> allRows = new ArrayList<>();
    private List<T> rows = new ArrayList<>();
    private Predicate<? super T> filter;
    private CustomizableTableColumn<? super T, ?> orderColumn;
    private boolean asc = true;

    public int addColumn(CustomizableTableColumn<? super T, ?> column) {
        int index = columns.indexOf(column);
        if (index < 0) {
            columns.add(column);
            index = columns.size() - 1;
        }
        column.setModelIndex(index);
        return index;
    }

    /** Drops every column, and the order by one of them. */
    public void removeAllColumns() {
        columns.clear();
        orderColumn = null;
        fireTableStructureChanged();
    }

    /** @return the columns, as the list type the caller takes (all of them take rows of type T) */
    @SuppressWarnings("unchecked")
    public <C extends CustomizableTableColumn<?, ?>> List<C> getColumns() {
        return (List<C>) (List<?>) Collections.unmodifiableList(columns);
    }

    public CustomizableTableColumn<? super T, ?> getColumn(int modelIndex) {
        return columns.get(modelIndex);
    }

    public CustomizableTableColumn<? super T, ?> getColumn(String identifier) {
        for (CustomizableTableColumn<? super T, ?> column : columns) {
            if (java.util.Objects.equals(column.getIdentifier(), identifier)) {
                return column;
            }
        }
        return null;
    }

    public void setData(Collection<? extends T> data) {
        allRows = data != null ? new ArrayList<>(data) : new ArrayList<>();
        refresh();
    }

    /**
     * @return every row given to the model, shown or filtered out
     */
    public List<T> getData() {
        return Collections.unmodifiableList(allRows);
    }

    /**
     * @return the rows the table shows, in the order shown
     */
    public List<T> getAllRowsInTable() {
        return Collections.unmodifiableList(rows);
    }

    public T getRow(int row) {
        return row >= 0 && row < rows.size() ? rows.get(row) : null;
    }

    public int indexOf(T value) {
        return rows.indexOf(value);
    }

    public void setFilter(Predicate<? super T> filter) {
        this.filter = filter;
        refresh();
    }

    public void sort(CustomizableTableColumn<? super T, ?> column, boolean asc) {
        this.orderColumn = column;
        this.asc = asc;
        refresh();
    }

    public CustomizableTableColumn<? super T, ?> getOrderColumn() {
        return orderColumn;
    }

    public boolean isAsc() {
        return asc;
    }

    /**
     * Filters and sorts the rows again, as after a change in the rows' values.
     */
    public void refresh() {
        List<T> shown = new ArrayList<>();
        for (T row : allRows) {
            if (filter == null || filter.test(row)) {
                shown.add(row);
            }
        }
        if (orderColumn != null) {
            Comparator<T> comparator = orderColumn::compareRecord;
            shown.sort(asc ? comparator : comparator.reversed());
        }
        rows = shown;
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int column) {
        return String.valueOf(columns.get(column).getHeaderValue());
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return columns.get(column).getColumnClass();
    }

    @Override
    public Object getValueAt(int row, int column) {
        T value = getRow(row);
        return value != null ? columns.get(column).getValueAt(value) : null;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        T value = getRow(row);
        return value != null && columns.get(column).isCellEditable(value);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        T record = getRow(row);
        if (record != null) {
            columns.get(column).setValueAt(value, record);
            fireTableRowsUpdated(row, row);
        }
    }
}
