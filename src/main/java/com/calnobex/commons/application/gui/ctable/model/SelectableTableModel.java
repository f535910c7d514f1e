package com.calnobex.commons.application.gui.ctable.model;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.column.SelectedTableColumn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * A table model whose rows can be ticked, as in a list of pages to choose from.
 */
public class SelectableTableModel<T> extends CustomizibleTableModel<T> {

    /** Tells whether a record starts selected. */
    public interface IsSelectedRecord<T> {
        boolean isSelected(T record);
    }


    private final Set<T> selected = new HashSet<>();

    public SelectableTableModel() {
        super(true);
    }

    @Override
    public void setData(Collection<? extends T> data) {
        selected.retainAll(data != null ? new HashSet<>(data) : new HashSet<>());
        super.setData(data);
    }

    /**
     * Sets the rows, all ticked or none.
     */
    public void setData(boolean select, Collection<? extends T> data) {
        selected.clear();
        if (select && data != null) {
            for (T row : data) {
                if (isSelectable(row)) {
                    selected.add(row);
                }
            }
        }
        super.setData(data);
    }

    /**
     * Sets the rows and ticks those the selector accepts.
     */
    public void setData(Predicate<? super T> selector, Collection<? extends T> data) {
        selected.clear();
        if (data != null) {
            for (T row : data) {
                if (selector.test(row) && isSelectable(row)) {
                    selected.add(row);
                }
            }
        }
        super.setData(data);
    }

    /**
     * @return whether the row may be ticked: where the table has a tick column, whether that column lets it
     */
    public boolean isSelectable(T row) {
        for (CustomizableTableColumn<? super T, ?> column : this.<CustomizableTableColumn<? super T, ?>>getColumns()) {
            if (column instanceof SelectedTableColumn) {
                return column.isCellEditable(row);
            }
        }
        return true;
    }

    public boolean isSelected(T row) {
        return selected.contains(row);
    }

    public void setSelected(T row, boolean select) {
        if (select) {
            selected.add(row);
        } else {
            selected.remove(row);
        }
        int index = indexOf(row);
        if (index >= 0) {
            fireTableRowsUpdated(index, index);
        }
    }

    public void selectAll() {
        for (T row : getData()) {
            if (isSelectable(row)) {
                selected.add(row);
            }
        }
        fireTableDataChanged();
    }

    /** Ticks the first rows that may be ticked, up to the count, in the table's data order. */
    public void selectFirst(int count) {
        for (T row : getData()) {
            if (count <= 0) {
                break;
            }
            if (isSelectable(row)) {
                selected.add(row);
                count--;
            }
        }
        fireTableDataChanged();
    }

    public void deselectAll() {
        selected.clear();
        fireTableDataChanged();
    }

    public boolean isAllSelected() {
        boolean any = false;
        for (T row : getData()) {
            if (isSelectable(row)) {
                any = true;
                if (!selected.contains(row)) {
                    return false;
                }
            }
        }
        return any;
    }

    /**
     * @return the ticked rows, in the table's data order
     */
    public List<T> getSelectedRecords() {
        List<T> records = new ArrayList<>();
        for (T row : getData()) {
            if (selected.contains(row)) {
                records.add(row);
            }
        }
        return records;
    }

    public List<T> getNotSelectedRecords() {
        List<T> records = new ArrayList<>();
        for (T row : getData()) {
            if (!selected.contains(row)) {
                records.add(row);
            }
        }
        return records;
    }
}
