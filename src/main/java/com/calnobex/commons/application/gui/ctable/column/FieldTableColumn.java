/*
 * Binds a column to one Field. It reads each row's value through the field, and when built
 * modifiable it lets the table edit cells and writes the edited value back through Record.set.
 * Constructors without a flag or type make it read-only TEXT.
 */
package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * A column that shows one field of its rows; its identifier is the field's key. A modifiable column
 * stores what the user edits back into the row.
 */
public class FieldTableColumn<T, V> extends CustomizableTableColumn<T, V> {

    private final Field<T, V> field;
    private final boolean modifiable;

    public FieldTableColumn(Field<T, V> field, StringKey name) {
        this(field, name, false);
    }

    public FieldTableColumn(Field<T, V> field, StringKey name, boolean modifiable) {
        this(field, name, modifiable, ColumnType.TEXT);
    }

    public FieldTableColumn(Field<T, V> field, StringKey name, boolean modifiable, IColumnType type) {
        super(name, field.getKey(), type);
        this.field = field;
        this.modifiable = modifiable;
    }

    public Field<T, V> getField() {
        return field;
    }

    public boolean isModifiable() {
        return modifiable;
    }

    @Override
    public V getValueAt(T row) {
        // A null row yields null rather than reaching the field.
        return row != null ? field.getObject(row) : null;
    }

    @Override
    public boolean isCellEditable(T row) {
        return modifiable;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setValueAt(Object value, T row) {
        // Rows that are not Records stay unchanged even in a modifiable column.
        if (modifiable && row instanceof Record) {
            ((Record) row).set(field, (V) value);
        }
    }
}
