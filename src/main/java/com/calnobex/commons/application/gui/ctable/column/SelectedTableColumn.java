/*
 * Ties a Boolean column to the selection kept by the table's model: reading a cell asks the model
 * whether the row is chosen, and editing it sets that choice. The model is looked up on each call,
 * so swapping the table's model takes effect at once. With no SelectableTableModel, every cell
 * reads false and edits do nothing.
 */
package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * The tick column of a table with a {@link SelectableTableModel}: shows and sets whether each row is chosen.
 */
public class SelectedTableColumn<T> extends CalculatedTableColumn<T, Boolean> {

    private final AbstractCustomizableTable<T> table;

    public SelectedTableColumn(StringKey name, AbstractCustomizableTable<T> table) {
        super(name, ColumnType.BOOLEAN);
        this.table = table;
    }

    @SuppressWarnings("unchecked")
    private SelectableTableModel<T> getSelectableModel() {
        return table.getModel() instanceof SelectableTableModel ? (SelectableTableModel<T>) table.getModel() : null;
    }

    @Override
    public Boolean getValueAt(T row) {
        SelectableTableModel<T> model = getSelectableModel();
        return model != null && model.isSelected(row);
    }

    @Override
    public Class<Boolean> getColumnClass() {
        return Boolean.class;
    }

    @Override
    public boolean isCellEditable(T row) {
        // Editable even when the model cannot store the choice.
        return true;
    }

    @Override
    public void setValueAt(Object value, T row) {
        SelectableTableModel<T> model = getSelectableModel();
        if (model != null) {
            // Anything but Boolean.TRUE, null included, unselects the row.
            model.setSelected(row, Boolean.TRUE.equals(value));
        }
    }

    @Override
    public boolean isSortable() {
        return false;
    }
}
